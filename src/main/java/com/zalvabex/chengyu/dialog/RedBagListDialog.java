/*
 * Full-screen dialog that lists red bags from /answer/redbao/info in a five-column grid and lets
 * the user claim one by watching a rewarded video. The constructor sizes the window, wires the
 * close button and grid, then starts the first info request. Tapping an item shows the preloaded
 * video, and its onRewarded callback sends that item's site with the video's request id to
 * /answer/redbao/profit. A successful claim reloads the list, posts an AppEvent of type 1 and
 * shows the returned amount; the adapter can post the same event through onRefresh.
 */
package com.zalvabex.chengyu.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.common.utils.JsonUtil;
import com.android.common.utils.LogUtil;
import com.zalvabex.chengyu.R;
import com.zalvabex.chengyu.adapter.RedBagListAdapter;
import com.zalvabex.chengyu.callback.RewardVideoCallback;
import com.zalvabex.chengyu.net.AppURL;
import com.zalvabex.chengyu.net.NetRequestUtil;
import com.zalvabex.chengyu.net.request.AnswerRedBagProfitRequest;
import com.zalvabex.chengyu.net.request.BaseRequestData;
import com.zalvabex.chengyu.net.response.AnswerRedBagInfoResponse;
import com.zalvabex.chengyu.net.response.AnswerRedBagProfitResponse;
import com.zalvabex.chengyu.support.AdLoader;
import com.zalvabex.chengyu.support.AppHelper;
import com.zalvabex.chengyulibrary.util.SignUtil;
import com.zalvabex.chengyu.support.ToastUtil;
import com.zalvabex.chengyu.event.AppEvent;
import com.zalvabex.chengyu.event.EventDispatcher;

import java.util.List;

import org.xutils.http.RequestParams;

public class RedBagListDialog extends Dialog {
    private Context context;
    private LinearLayout closeButton;
    private RecyclerView recyclerView;
    /**
     * Replaced by each successful info response; the new adapter is given this same list.
     */
    private List<AnswerRedBagInfoResponse.RedBaoInfo> redBags;
    private RedBagListAdapter adapter;

    public RedBagListDialog(@NonNull Context context) {
        super(context, R.style.T3);
        this.context = context;
        setContentView(R.layout.x0);
        fillScreen();
        initViews();
        // Runs after initViews so recyclerView and its layout manager exist by the time a response
        // sets the adapter.
        loadRedBagInfo();
    }

    private void requestRedBagProfit(String site, String advRequestId) {
        AnswerRedBagProfitRequest profitRequest = new AnswerRedBagProfitRequest();
        // The encrypted payload is the site and the current time in milliseconds joined by a
        // comma, e.g. site s1 at time 1234 gives "s1,1234".
        profitRequest.setData(SignUtil.encryptWithKey(site + "," + System.currentTimeMillis()));
        profitRequest.setAdv_requestid(advRequestId);
        String json = JsonUtil.getInstance().toJson(profitRequest);
        RequestParams requestParams = new RequestParams(AppURL.getHOST() + "/answer/redbao/profit");
        // Signing comes after both fields are set, so the header matches the body that is sent.
        requestParams.addHeader("sppid", SignUtil.signRequest(profitRequest, null));
        requestParams.setBodyContentType("application/json");// json格式
        requestParams.setBodyContent(json);
        NetRequestUtil.getInstance().post(requestParams, new NetRequestUtil.NetResponseListener() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("QUESTION_ANSWER_REDBAO_PROFIT=" + result);
                AnswerRedBagProfitResponse profitResponse = JsonUtil.getInstance().fromJson(result, AnswerRedBagProfitResponse.class);
                // A null parse result or a code other than 1 changes nothing; network failures are
                // only logged.
                if (profitResponse != null && profitResponse.getRet_code() == 1) {
                    // The list is reloaded first so the claimed bag's new state comes from the
                    // server, and the refresh event then reaches EventDispatcher subscribers.
                    loadRedBagInfo();
                    notifyRefresh();
                    AppHelper.getInstance().showReward(context, profitResponse.getAmount());
                }
            }

            @Override
            public void onFailed(Throwable e, boolean isNetError) {
                LogUtil.e("QUESTION_ANSWER_REDBAO_PROFIT=" + e.toString());
            }

            @Override
            public void onFinished() {

            }
        });

    }

    private void loadRedBagInfo() {
        BaseRequestData baseRequestData = new BaseRequestData();
        String json = JsonUtil.getInstance().toJson(baseRequestData);
        RequestParams requestParams = new RequestParams(AppURL.getHOST() + "/answer/redbao/info");
        requestParams.addHeader("sppid", SignUtil.signRequest(baseRequestData, null));
        requestParams.setBodyContentType("application/json");// json格式
        requestParams.setBodyContent(json);
        NetRequestUtil.getInstance().post(requestParams, new NetRequestUtil.NetResponseListener() {

            @Override
            public void onSuccess(String result) {
                LogUtil.e("QUESTION_ANSWER_REDBAO_INFO=" + result);
                AnswerRedBagInfoResponse redBagInfoResponse = JsonUtil.getInstance().fromJson(result, AnswerRedBagInfoResponse.class);
                // A null parse result or a code other than 1 leaves the previous list and adapter
                // in place.
                if (redBagInfoResponse != null && redBagInfoResponse.getRet_code() == 1) {
                    redBags = redBagInfoResponse.getRedbaos();
                    int countDownSec = redBagInfoResponse.getCountDownSec();
                    // Each successful load builds a fresh adapter with the server's countdown
                    // seconds instead of updating the old one.
                    adapter = new RedBagListAdapter(R.layout.a1, redBags, countDownSec, new RedBagListAdapter.OnRedBagListener() {
                        @Override
                        public void onRefresh() {
                            notifyRefresh();
                        }

                        @Override
                        public void onRedBagClick(AnswerRedBagInfoResponse.RedBaoInfo info, int position) {
                            // The constructor's context must be an Activity, because it is cast
                            // here for the video call.
                            AdLoader.showPreloadRewardVideo((Activity) context, "redpackets_rewardvideo_gr", new RewardVideoCallback() {
                                @Override
                                public void onRewarded(String requestId) {
                                    // info is captured from the tapped item, so the claim uses
                                    // that bag's site together with the request id reported by the
                                    // video.
                                    requestRedBagProfit(info.getSite(), requestId);
                                }

                                @Override
                                public void onLoadFailed() {
                                    // A failed load and a video that is not ready both get the
                                    // same retry message.
                                    ToastUtil.showLong("红包准备中，请稍后重试");
                                }

                                @Override
                                public void onVideoNotReady() {
                                    ToastUtil.showLong("红包准备中，请稍后重试");
                                }

                                @Override
                                public void onAdClosed() {

                                }
                            });
                        }
                    });
                    recyclerView.setAdapter(adapter);
                }
            }

            @Override
            public void onFailed(Throwable e, boolean isNetError) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void fillScreen() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }


    private void initViews() {
        closeButton = findViewById(R.id.bo);
        recyclerView = findViewById(R.id.dt);
        // Five columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void notifyRefresh() {
        // Type 1 with an empty message is the event both a successful claim and the adapter's
        // onRefresh post.
        AppEvent appEvent = new AppEvent().setType(1).setMessage("");
        EventDispatcher.getInstance().post(appEvent);
    }
}
