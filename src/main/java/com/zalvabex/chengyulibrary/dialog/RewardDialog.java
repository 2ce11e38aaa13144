/*
 * Shows a reward amount or description and calls a listener after a short countdown on a
 * main-thread handler; the dialog does not dismiss itself. The constructor finds both text views,
 * creates the handler, then bindData fills the text and posts the first countdown step.
 */
package com.zalvabex.chengyulibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalvabex.chengyulibrary.R;

/**
 * 奖励弹框，倒计时结束后回调监听
 */
public class RewardDialog extends Dialog {

    private String amount;
    private String desc;
    private int countdown = 3;
    private Handler handler;

    private Runnable countdownRunnable;

    TextView contentText;
    TextView amountText;

    /**
     * Public field, also set through setListener; if it is null when the countdown ends, nothing
     * is called.
     */
    public CountdownListener listener;

    public RewardDialog(Context context, String amount, String desc) {
        super(context, R.style.ld);
        setContentView(R.layout.H);

        this.amount = amount;
        this.desc = desc;

        contentText = findViewById(R.id.F2);
        amountText = findViewById(R.id.E2);

        initHandler();
        bindData();
    }

    @Override
    public void dismiss() {
        if (handler != null) {
            // countdownRunnable() returns the same cached instance that was posted, so this
            // cancels any pending step.
            handler.removeCallbacks(countdownRunnable());
        }
        super.dismiss();
    }

    /**
     * Creates one Runnable lazily and reposts it. From 3, runs at about 0, 0.75, 1.5 and 2.25
     * seconds lower it to 0, and the 2.25-second run calls onCountdownFinished once.
     */
    protected Runnable countdownRunnable() {
        if (countdownRunnable == null) {
            countdownRunnable = new Runnable() {
                @Override
                public void run() {
                    if (countdown == 0) {//stop
                        if (null != listener) {
                            listener.onCountdownFinished();
                        }
                        // Resets to 2 without reposting, so the listener fires once per post.
                        countdown = 2;
                    } else {
                        countdown--;
                        handler.postDelayed(countdownRunnable(), 750);
                    }
                }
            };
        }
        return countdownRunnable;
    }

    protected void initHandler() {
        setCanceledOnTouchOutside(false);
        handler = new Handler(Looper.getMainLooper());
    }

    protected void bindData() {
        if (!TextUtils.isEmpty(amount)) {
            // Adds 元 only when missing: "5" and "5元" both show "奖励您5元".
            if (amount.contains("元")) {
                amountText.setText("奖励您" + amount);
            } else {
                amountText.setText("奖励您" + amount + "元");
            }
        }

        // The description and the amount line are exclusive: a non-empty description hides the
        // amount, with newlines turned into HTML breaks.
        if (!TextUtils.isEmpty(desc)) {
            desc = desc.replace("\n", "<br />");
            contentText.setText(Html.fromHtml(desc));
            amountText.setVisibility(View.GONE);
        } else {
            amountText.setVisibility(View.VISIBLE);
        }
        // The countdown starts during construction, before the dialog is shown.
        handler.post(countdownRunnable());
    }

    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }

    public interface CountdownListener {
        void onCountdownFinished();
    }
}
