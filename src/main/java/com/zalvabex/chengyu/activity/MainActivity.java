/*
 * Hosts the quiz library's answer page and feeds it the answer info fetched from the server. The
 * same request is repeated whenever a reward is claimed or skipped, a draw dialog is closed, or a
 * type 1 event arrives through EventDispatcher. onCreate connects the fragment's action listener,
 * subscribes to events and sends the first request, and onDestroy unsubscribes. The last good
 * reply is kept in answerInfo so the shake dialog can show the remaining count. The shake and
 * chance actions each open a chain of dialogs, and the chance chain ends by reloading the info.
 */
package com.zalvabex.chengyu.activity;

import android.os.Bundle;

import com.android.common.utils.GsonUtil;
import com.android.common.utils.LogUtil;
import com.zalvabex.chengyu.R;
import com.zalvabex.chengyu.dialog.ChanceDialog;
import com.zalvabex.chengyu.dialog.LuckDrawDialog;
import com.zalvabex.chengyu.dialog.RedBagListDialog;
import com.zalvabex.chengyu.dialog.RedBagPopupDialog;
import com.zalvabex.chengyu.event.EventDispatcher;
import com.zalvabex.chengyu.net.AppURL;
import com.zalvabex.chengyu.net.NetRequestUtil;
import com.zalvabex.chengyu.net.request.BaseRequestData;
import com.zalvabex.chengyu.support.AdLoader;
import com.zalvabex.chengyulibrary.fragment.QuestionChengYuFragment;
import com.zalvabex.chengyulibrary.net.response.CYAnswerInfoResponse;
import com.zalvabex.chengyulibrary.util.SignUtil;

import org.xutils.http.RequestParams;

/**
 * 首页：答题库的答题页，加上答题信息、摇红包和提现机会
 */
public class MainActivity extends com.zalvabex.chengyulibrary.MainActivity implements QuestionChengYuFragment.ActionListener {

    private QuestionChengYuFragment quizFragment;
    /**
     * Holds the last reply with ret_code 1 and stays null until one arrives; a failed or rejected
     * request keeps the previous value.
     */
    private CYAnswerInfoResponse answerInfo;
    /**
     * 领取奖励的事件（type 1）刷新答题信息
     */
    private final EventDispatcher.OnEventListener eventListener = event -> {
        if (event.getType() == 1) {
            requestAnswerInfo();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the layout has no such fragment, actions are not wired, but requests still run and
        // replies are only stored.
        quizFragment = (QuestionChengYuFragment) getSupportFragmentManager().findFragmentById(R.id.quiz_fragment);
        if (quizFragment != null) {
            quizFragment.setActionListener(this);
        }
        // The dispatcher is a singleton that keeps its listeners, so this subscription must be
        // paired with the unsubscribe in onDestroy.
        EventDispatcher.getInstance().subscribe(eventListener);
        requestAnswerInfo();
    }

    @Override
    protected void onDestroy() {
        EventDispatcher.getInstance().unsubscribe(eventListener);
        super.onDestroy();
    }

    /**
     * 获取答题信息并交给答题页
     */
    private void requestAnswerInfo() {
        BaseRequestData data = new BaseRequestData();
        RequestParams params = new RequestParams(AppURL.getHOST() + AppURL.ANSWER_INFO);
        // The header is derived from the same object that is serialized as the body below, so
        // fields must not change between these two steps.
        params.addHeader("sppid", SignUtil.signRequest(data, null));
        params.setBodyContentType("application/json");
        params.setBodyContent(GsonUtil.getInstance().toJson(data));
        NetRequestUtil.getInstance().post(this, params, new NetRequestUtil.NetResponseListener() {
            @Override
            public void onSuccess(String result) {
                LogUtil.debug("MainActivity_ANSWER_INFO=" + result);
                CYAnswerInfoResponse response = GsonUtil.getInstance().fromJson(result, CYAnswerInfoResponse.class);
                // Only ret_code 1 is used; any other code, or unparseable JSON giving null, is
                // dropped without a message.
                if (response != null && response.getRet_code() == 1) {
                    answerInfo = response;
                    if (quizFragment != null) {
                        quizFragment.bindAnswerInfo(response);
                    }
                }
            }

            @Override
            public void onFailed(Throwable ex, boolean isOnCallback) {
                LogUtil.error("ANSWER_INFO=" + ex);
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Override
    public void onShakeClick() {
        RedBagPopupDialog popupDialog = new RedBagPopupDialog(this);
        // Falls back to 0 when no answer info has loaded yet.
        popupDialog.setCount(answerInfo != null ? answerInfo.getRedbao_num() : 0);
        popupDialog.setListener(new RedBagPopupDialog.OnPopupActionListener() {
            @Override
            public void onSkip() {
            }

            @Override
            public void onReward(int rewardCount) {
                // The reward video is preloaded before the list dialog opens, so it can be ready
                // when a bag is opened from that list.
                AdLoader.preloadRewardVideo(MainActivity.this, "redpackets_rewardvideo_gr");
                new RedBagListDialog(MainActivity.this).show();
            }
        });
        popupDialog.show();
    }

    @Override
    public void onRewardSkipped(int itemType) {
        requestAnswerInfo();
    }

    @Override
    public void onRewardClaimed() {
        requestAnswerInfo();
    }

    @Override
    public void onChanceClick() {
        ChanceDialog chanceDialog = new ChanceDialog(this);
        // The chosen chance id goes to LuckDrawDialog with the fixed values 0 and -1; only closing
        // the draw dialog triggers a refresh.
        chanceDialog.setListener(chanceId -> {
            chanceDialog.dismiss();
            new LuckDrawDialog(this, new LuckDrawDialog.PrizeListener() {
                @Override
                public void onDrawStart() {
                }

                @Override
                public void onDismissed() {
                }

                @Override
                public void onClose() {
                    requestAnswerInfo();
                }
            }, 0, -1, chanceId).show();
        });
        chanceDialog.show();
    }
}
