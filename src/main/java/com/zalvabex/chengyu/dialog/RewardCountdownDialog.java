/*
 * Shows a reward amount or an HTML message, then counts down on the main looper and notifies a
 * CountdownListener when it reaches zero. A single Runnable, created lazily by getCountdownTask,
 * decrements countdown and reposts itself every 750 ms. dismiss removes that Runnable so no
 * callback fires after the dialog closes. The countdown starts in the constructor, so the listener
 * should be set promptly after creation.
 */
package com.zalvabex.chengyu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalvabex.chengyu.R;

public class RewardCountdownDialog extends Dialog {
    TextView contentView;
    TextView rewardView;
    private String reward;
    private String content;
    private Handler handler;
    private Runnable countdownTask;
    /**
     * Example from 3: the first run (posted immediately) goes 3 to 2, then 2 to 1 and 1 to 0 at
     * 750 ms steps. The zero check fires about 2250 ms after the start.
     */
    private int countdown = 3;
    public CountdownListener listener;

    public RewardCountdownDialog(Context context, String reward, String content) {
        super(context, R.style.Bd);
        setContentView(R.layout.o0);
        this.reward = reward;
        this.content = content;
        contentView = findViewById(R.id.C3);
        rewardView = findViewById(R.id.B3);
        initHandler();
        bindData();
    }

    @Override
    public void dismiss() {
        if (handler != null) {
            handler.removeCallbacks(getCountdownTask());
        }
        super.dismiss();
    }

    /**
     * Lazy creation keeps one instance. This matters because removeCallbacks in dismiss matches
     * the posted Runnable by identity.
     */
    protected Runnable getCountdownTask() {
        if (countdownTask == null) {
            countdownTask = new Runnable() {
                @Override
                public void run() {
                    if (countdown == 0) {
                        if (listener != null) {
                            listener.onCountdownFinished();
                        }
                        // At zero it notifies the listener and does not repost, ending the loop.
                        // countdown is set to 2 for any later post of the task.
                        countdown = 2;
                    } else {
                        countdown--;
                        handler.postDelayed(getCountdownTask(), 750);
                    }
                }
            };
        }
        return countdownTask;
    }

    protected void initHandler() {
        setCanceledOnTouchOutside(false);
        handler = new Handler(Looper.getMainLooper());
    }

    protected void bindData() {
        if (!TextUtils.isEmpty(reward)) {
            // Example: "1.5" is shown as 奖励您1.5元, while "1.5元" is shown without adding the unit a
            // second time.
            if (reward.contains("元")) {
                rewardView.setText("奖励您" + reward);
            } else {
                rewardView.setText("奖励您" + reward + "元");
            }
        }
        if(!TextUtils.isEmpty(content)){

            // Newlines become <br /> because Html.fromHtml treats plain line breaks as spaces.
            content = content.replace("\n", "<br />");
            Spanned htmlContent = Html.fromHtml(content);
            contentView.setText(htmlContent);
            // When content is present the reward line is hidden, so only one of the two texts
            // shows.
            rewardView.setVisibility(View.GONE);
        }else{
            rewardView.setVisibility(View.VISIBLE);
        }

        handler.post(getCountdownTask());
    }

    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }

    public interface CountdownListener {
        void onCountdownFinished();
    }
}
