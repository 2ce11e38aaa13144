/*
 * Reward popup for a task that shows the HTML-formatted amount, pulses the reward button without
 * end, and reveals the close button after 1.5 s. Closing submits the original resultid with no ad
 * id. The reward button plays a rewarded video and, on reward, submits double_resultid with the
 * ad's request id, while a load failure falls back to the close path. Each submission is a signed
 * JSON POST to the profit endpoint, and a successful reply passes the amount to the
 * RewardListener. The dialog dismisses right after starting the request, so that callback arrives
 * after it has closed.
 */
package com.zalvabex.chengyu.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.common.utils.GsonUtil;
import com.zalvabex.chengyu.R;
import com.zalvabex.chengyu.callback.RewardVideoCallback;
import com.zalvabex.chengyu.net.AppURL;
import com.zalvabex.chengyu.net.NetRequestUtil;
import com.zalvabex.chengyu.net.request.AnswerProfitRequest;
import com.zalvabex.chengyu.net.response.AnswerProfitResponse;
import com.zalvabex.chengyu.net.response.AnswerTaskInfo;
import com.zalvabex.chengyu.support.AdLoader;
import com.zalvabex.chengyu.support.ClickGuard;
import com.zalvabex.chengyulibrary.util.SignUtil;
import com.zalvabex.chengyu.support.ToastUtil;
import com.zenreren.adsdk.utils.LogUtils;

import org.xutils.http.RequestParams;

/**
 * 任务奖励弹窗
 **/
public class TaskRewardDialog extends Dialog {

    private Activity activity;
    private RewardListener listener;
    private AnimatorSet animatorSet;


    /**
     * Main-looper handler used only to delay showing the close button; its handleMessage adds
     * nothing to the default.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * 奖励金额
     */
    TextView amountText;

    /**
     * 触发奖励点击
     */
    ImageView rewardButton;

    /**
     * 关闭按钮
     */
    ImageView closeButton;

    public TaskRewardDialog(@NonNull Activity activity, AnswerTaskInfo taskInfo, RewardListener listener) {
        super(activity, R.style.T3);
        setContentView(R.layout.F0);
        setCanceledOnTouchOutside(false);
        this.listener = listener;
        this.activity = activity;
        amountText = findViewById(R.id.pv);
        // taskInfo must be non-null, and its amount is rendered as HTML.
        amountText.setText(Html.fromHtml(taskInfo.getAmount()));
        rewardButton = findViewById(R.id.ov);
        closeButton = findViewById(R.id.nv);
        animatorSet = new AnimatorSet();
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(rewardButton, "scaleX", 1f, 1.05f, 0.95f, 1.1f, 0.9f, 1.0f);
        // INFINITE repeat keeps the button pulsing for as long as the set runs. Both axes share
        // one duration, so the scale stays even.
        scaleXAnim.setRepeatCount(ValueAnimator.INFINITE);
        scaleXAnim.setDuration(2000);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(rewardButton, "scaleY", 1f, 1.05f, 0.95f, 1.1f, 0.9f, 1.0f);
        scaleYAnim.setRepeatCount(ValueAnimator.INFINITE);
        scaleYAnim.setDuration(2000);
        animatorSet.playTogether(scaleXAnim, scaleYAnim);
        animatorSet.start();
        // 关闭按钮延迟显示
        closeButton.setClickable(false);
        closeButton.setVisibility(View.INVISIBLE);
        // The close button stays hidden and unclickable for the first 1500 ms, so at first the
        // reward button is the only action.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                closeButton.setClickable(true);
                closeButton.setVisibility(View.VISIBLE);
            }
        }, 1500);
        closeButton.setOnClickListener(view -> onCloseClicked(taskInfo,view));
        rewardButton.setOnClickListener(view -> onRewardClicked(activity, taskInfo, view));
    }

    private void onCloseClicked(AnswerTaskInfo taskInfo,View view) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        // 关闭传原resultId
        submitProfit(taskInfo.getResultid(),"");
        LogUtils.e("关闭按钮");
        dismiss();
    }

    private void onRewardClicked(Activity activity, AnswerTaskInfo taskInfo, View view) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        // Only onRewarded and onLoadFailed submit and dismiss, so an unready video or a closed ad
        // leaves the dialog open for another try.
        AdLoader.loadRewardVideo(activity, "reward_rewardvideo_gr", new RewardVideoCallback() {
            @Override
            public void onRewarded(String advRequestId) {
                // 奖励传翻倍resultId
                String double_resultid = taskInfo.getDouble_resultid();
                submitProfit(double_resultid,advRequestId);
                LogUtils.e("领取按钮");
                dismiss();
            }

            @Override
            public void onLoadFailed() {
                ToastUtil.showError("加载失败");
                // 关闭传原resultId
                String resultid = taskInfo.getResultid();
                submitProfit(resultid,"");
                LogUtils.e("关闭按钮");
                dismiss();
            }

            @Override
            public void onVideoNotReady() {
                // No submission here, so the user can tap again once the video is ready.
                ToastUtil.showTip("视频准备中，请稍后重试");
            }

            @Override
            public void onAdClosed() {

            }
        });
    }

    /**
     * resultId is sent only in its SignUtil.encryptWithKey form. The sppid header is computed from
     * the request after both fields are set.
     */
    private void submitProfit(String resultId, String advRequestId) {
        AnswerProfitRequest request = new AnswerProfitRequest();
        String encryptedResultId = SignUtil.encryptWithKey(resultId);
        request.setData(encryptedResultId);
        request.setAdv_requestid(advRequestId);
        // The body is serialized from the same request object later passed to signRequest, so both
        // carry the encrypted id and the ad request id.
        String body = GsonUtil.getInstance().toJson(request);
        String url = AppURL.getHOST() + "/answer/task/profit";
        RequestParams params = new RequestParams(url);
        String sppid = SignUtil.signRequest(request, null);
        params.addHeader("sppid", sppid);
        params.setBodyContentType("application/json");
        params.setBodyContent(body);
        NetRequestUtil.getInstance().post(params, new NetRequestUtil.NetResponseListener() {
            @Override
            public void onSuccess(String content) {
                LogUtils.e(content);
                try {
                    AnswerProfitResponse profitResponse = GsonUtil.getInstance().fromJson(content, AnswerProfitResponse.class);
                    // Only ret_code 1 counts as success. Any other code, a null parse result or an
                    // exception leaves the listener uncalled, and onFailed reports nothing either.
                    if (profitResponse != null && profitResponse.getRet_code() == 1) {
                        String amount = profitResponse.getAmount();
                        listener.onRewardAmount(amount);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 领奖励回调,传递奖励金额
     */
    public interface RewardListener {
        void onRewardAmount(String amount);
    }
}
