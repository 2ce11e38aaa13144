/*
 * Full-screen prompt between questions that shows the current amount and tip, an optional message,
 * a retry button, and a next button locked for a 3-second countdown. initViews fills the texts,
 * binds clicks and posts the first countdown tick. The last tick unlocks the next button and sets
 * canContinue, which onNextClicked checks before notifying the listener and dismissing. The retry
 * button tells the listener first, then loads a rewarded video and, once rewarded, reports its
 * request id through the handler and dismisses. dismiss clears the handler's pending callbacks.
 */
package com.zalvabex.chengyu.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zalvabex.chengyu.R;
import com.zalvabex.chengyu.callback.RewardVideoCallback;
import com.zalvabex.chengyu.net.response.AnswerInfoResponse;
import com.zalvabex.chengyu.support.AdLoader;
import com.zalvabex.chengyu.support.ClickGuard;

public class NextQuestionDialog extends Dialog {

    /**
     * Kept for the rewarded-video call, which casts it to Activity, so the dialog must be built
     * with an Activity context.
     */
    private Context context;

    private int countdownSeconds = 3;

    private boolean canContinue = false;

    /**
     * 答题金额
     */
    TextView amountText;

    /**
     * 币金额布局
     */
    LinearLayout amountLayout;

    /**
     * 信息内容
     */
    TextView tipText;

    /**
     * 信息内容
     */
    TextView messageText;

    /**
     * 重试观看广告
     */
    ImageView retryButton;

    /**
     * 继续答题
     */
    TextView nextButton;


    private Handler handler;
    private Runnable countdownRunnable;
    private NextQuestionListener listener;
    private AnswerInfoResponse infoResponse;
    private String message;

    public NextQuestionDialog(@NonNull Context context, AnswerInfoResponse infoResponse, String message) {
        super(context, R.style.T3);
        this.context = context;
        this.infoResponse = infoResponse;
        this.message = message;
        setContentView(R.layout.D0);
        setFullScreen();
        setCanceledOnTouchOutside(false);
        // Uses the looper of the constructing thread, so the dialog must be built on a thread with
        // a looper; the countdown and the reward result both run there.
        handler = new Handler();
        initViews();
    }

    private void initViews() {
        amountText = findViewById(R.id.Ws);
        amountLayout = findViewById(R.id.Us);
        tipText = findViewById(R.id.mp);
        messageText = findViewById(R.id.es);
        retryButton = findViewById(R.id.Ds);
        nextButton = findViewById(R.id.is);
        if (infoResponse != null) {
            String amount = infoResponse.getAmount();
            String amount_tip = infoResponse.getAmount_tip();
            if (!TextUtils.isEmpty(amount)) {
                amountText.setText(amount + "元");
            }
            if (!TextUtils.isEmpty(amount_tip)) {
                String formatTip = amount_tip.replace("\n", "<br />");
                tipText.setText(Html.fromHtml(formatTip));
            }
        }
        if(!TextUtils.isEmpty(message)){
            messageText.setText(message);
        }
        // 绑定元素点击事件
        bindClickListeners();
        // 倒计时
        nextButton.setText("3s");
        // The next button stays unclickable and canContinue stays false until the countdown ends.
        // The length is fixed at 3 here, matching the field's starting value.
        nextButton.setClickable(false);
        handler.post(getCountdownRunnable());
    }

    /**
     * 重试观看广告
     */
    private void onRetryClicked(View view) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        // The listener hears about the retry before the ad starts loading, whatever the ad's
        // outcome.
        if (listener != null) {
            listener.onRetryRequested();
        }
        AdLoader.loadRewardVideo((Activity) context, "retry_rewardvideo_gr", new RewardVideoCallback() {
            @Override
            public void onRewarded(String advRequestId) {
                // Posting through handler runs the listener call and dismiss on the dialog's
                // thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onDoubleReward(advRequestId);
                        }
                        dismiss();
                    }
                });
            }

            // A load failure, an unready video or a closed ad leaves the dialog open and
            // unchanged, so the user can retry or continue.
            @Override
            public void onLoadFailed() {

            }

            @Override
            public void onVideoNotReady() {

            }

            @Override
            public void onAdClosed() {

            }
        });
    }

    /**
     * 下一题继续答题
     */
    private void onNextClicked(View view) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        if (canContinue) {
            if (listener != null) {
                listener.onNextQuestion();
            }
            dismiss();
        }
    }

    /**
     * 全屏
     */
    private void setFullScreen() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    @Override
    public void dismiss() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.dismiss();
    }

    /**
     * Cached so each reschedule reuses one instance. Starting from 3, ticks at 0, 1000 and 2000 ms
     * show 3s, 2s and 1s. The tick at 3000 ms unlocks the button and resets the counter to 3
     * without reposting.
     */
    protected Runnable getCountdownRunnable() {
        if (countdownRunnable == null) {
            countdownRunnable = new Runnable() {
                @Override
                public void run() {
                    if (countdownSeconds == 0) {
                        nextButton.setClickable(true);
                        nextButton.setText("下一题,继续赚钱");
                        countdownSeconds = 3;
                        canContinue = true;
                    } else {
                        nextButton.setText(countdownSeconds + "s");
                        countdownSeconds--;
                        handler.postDelayed(getCountdownRunnable(), 1000);
                    }
                }
            };
        }
        return countdownRunnable;
    }

    protected void bindClickListeners() {
        retryButton.setOnClickListener(view -> onRetryClicked(view));
        nextButton.setOnClickListener(view -> onNextClicked(view));
    }


    @Override
    public void onBackPressed() {
        // 禁止back事件
    }

    public interface NextQuestionListener {
        void onRetryRequested();

        void onDoubleReward(String advRequestId);

        void onNextQuestion();
    }

    public void setListener(NextQuestionListener listener) {
        this.listener = listener;
    }
}
