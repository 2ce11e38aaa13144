/*
 * Shows a full-screen answer-result dialog that can't be closed by back or outside touches. It
 * fills its views from two server responses and keeps the "next" button locked through a countdown
 * before that button passes the reward ids to a listener. The constructor sets the layout, window
 * size and main-thread Handler. Then initViews fills text and visibility and starts the countdown,
 * and bindClickListeners wires both buttons. The double button reports the double-reward id and
 * closes at once, while the next button acts only after the countdown sets readyToNext. dismiss
 * clears pending handler messages so countdown steps stop running once the dialog is closed.
 */
package com.zalvabex.chengyulibrary.dialog;

import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zalvabex.chengyulibrary.R;
import com.zalvabex.chengyulibrary.net.response.CYAnswerInfoResponse;
import com.zalvabex.chengyulibrary.net.response.CYAnswerResultResponse;
import com.zalvabex.chengyulibrary.utils.FastClickUtil;
import com.zalvabex.chengyulibrary.utils.NumberFormatter;

/**
 * 答题结果
 */
public class AnswerResultDialog extends Dialog {

    /**
     * Feeds the running total, tip text and progress bar; when null, that whole area keeps its
     * layout defaults.
     */
    private CYAnswerInfoResponse infoResponse;
    /**
     * Feeds the earned amount, description, level panel and every id sent to the listener; both
     * click handlers read it directly, so it must be non-null before either button is tapped.
     */
    private CYAnswerResultResponse resultResponse;

    /**
     * Optional; when unset, both buttons still dismiss the dialog but report nothing.
     */
    private AnswerResultListener listener;
    ImageView topIcon; //顶部图标
    TextView amountText; //累计金额
    LinearLayout tipLayout;
    TextView tipText; //金额提示
    RelativeLayout progressLayout;
    ProgressBar progressBar;
    TextView progressText;
    TextView resultAmountText; //结果累计奖励
    TextView antiAddictText;
    LinearLayout levelLayout; //结果描述布局
    TextView resultDescText;

    ImageView doubleButton;// 双倍按钮
    private Runnable countdownRunnable;

    /**
     * Seconds still to show on the next button; counts 3, 2, 1, then 0 ends the countdown and it
     * is put back to 3.
     */
    private int countdown = 3;
    /**
     * Set true only when the countdown reaches zero; until then onNextClick ignores taps.
     */
    private boolean readyToNext = false;
    TextView nextButton;

    /**
     * Bound to the main looper so countdown steps run on the UI thread and may update the button
     * text.
     */
    private Handler handler;
    private AnimatorSet animatorSet;

    RelativeLayout levelPanel;
    TextView levelHintText;
    ProgressBar levelProgressBar;
    TextView curLevelText; //当前等级
    TextView lastLevelText; //上一等级
    TextView levelDescText; //等级描述


    public interface AnswerResultListener {
        void onDoubleReward(String requestId);

        void onNextReward(String resultid, int directGet, String locationCode);
    }

    /**
     * setContentView must come before initViews because findViewById needs the inflated layout,
     * and the handler must exist before initViews because initViews posts the first countdown
     * step.
     */
    public AnswerResultDialog(@NonNull Context context, CYAnswerInfoResponse infoResponse, CYAnswerResultResponse resultResponse) {
        super(context, R.style.u3);
        setContentView(R.layout.L);

        this.infoResponse = infoResponse;
        this.resultResponse = resultResponse;
        initWindow();
        setCanceledOnTouchOutside(false);
        handler = new Handler(Looper.getMainLooper());
        initViews();
        bindClickListeners();
    }

    private void onDoubleClick(View v) {
        // Returns early when FastClickUtil reports a rapid repeat tap, so one tap can't fire the
        // callback twice.
        if (FastClickUtil.isFastClick()) {
            return;
        }
        if (null != listener) {
            listener.onDoubleReward(resultResponse.getDouble_resultid());
        }

        // Runs whether or not a listener was set.
        dismiss();
    }

    private void onNextClick(View view) {
        if (FastClickUtil.isFastClick()) {
            return;
        }
        // Taps before the countdown ends do nothing and the dialog stays open.
        if (readyToNext) {
            // 获取奖励
            if (null != listener) {
                listener.onNextReward(resultResponse.getResultid(), resultResponse.getDirect_get(), resultResponse.getLocation_code());
            }
            dismiss();
        }
    }

    /**
     * Width and height of MATCH_PARENT make the dialog window cover the whole screen.
     */
    private void initWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    @Override
    public void dismiss() {
        if (handler != null) {
            // A null token removes every pending callback and message, including the reposted
            // countdown step.
            handler.removeCallbacksAndMessages(null);
        }
        super.dismiss();
    }

    /**
     * Creates one Runnable lazily and reuses it, so each step reposts the same instance. Starting
     * from 3, the runs show "3s", "2s", "1s" one second apart. The run at about three seconds
     * finds countdown 0, makes the button clickable with its reward text and sets readyToNext.
     */
    protected Runnable createCountdownTask() {
        if (countdownRunnable == null) {
            countdownRunnable = new Runnable() {
                @Override
                public void run() {
                    if (countdown == 0) {//stop
                        nextButton.setClickable(true);
                        nextButton.setText("领奖，开始下一题");
                        countdown = 3;
                        readyToNext = true;
                    } else {
                        nextButton.setText(countdown + "s");
                        countdown--;
                        handler.postDelayed(createCountdownTask(), 1000);
                    }
                }
            };
        }
        return countdownRunnable;
    }

    protected void bindClickListeners() {
        doubleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDoubleClick(v);
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNextClick(v);
            }
        });
    }

    @SuppressLint("SetTextI18n")
    protected void initViews() {
        // All view references are bound here before any data is applied, and bindClickListeners
        // relies on them afterwards.
        topIcon = findViewById(R.id.Il);
        amountText = findViewById(R.id.Pn);
        tipLayout = findViewById(R.id.Nn);
        tipText = findViewById(R.id.Hl);

        progressLayout = findViewById(R.id.yn);
        progressBar = findViewById(R.id.zn);
        progressText = findViewById(R.id.An);

        resultAmountText = findViewById(R.id.Mn);
        antiAddictText = findViewById(R.id.Bn);
        levelLayout = findViewById(R.id.Dn);
        resultDescText = findViewById(R.id.Cn);
        doubleButton = findViewById(R.id.Ln);
        nextButton = findViewById(R.id.En);

        levelPanel = findViewById(R.id.Jn);
        levelHintText = findViewById(R.id.Kn);
        levelProgressBar = findViewById(R.id.In);
        lastLevelText = findViewById(R.id.Gn);
        curLevelText = findViewById(R.id.Fn);
        levelDescText = findViewById(R.id.Hn);

        if (infoResponse != null) {
            String amount = infoResponse.getAmount();
            String amountTip = infoResponse.getAmount_tip();

            if (!TextUtils.isEmpty(amount)) {
                // The unit 元 is appended to the raw server string, e.g. "12.5" shows as "12.5元";
                // an empty amount keeps the layout text.
                amountText.setText(amount + "元");
            }
            if (!TextUtils.isEmpty(amountTip)) {
                // HTML ignores plain newlines, so each one is turned into a break tag before
                // Html.fromHtml.
                amountTip = amountTip.replace("\n", "<br />");
                tipText.setText(Html.fromHtml(amountTip));
            }

            // The progress bar is scaled to 0–300. For example, an amount of 150 gives progress
            // 150, and 100*150/300 = 50 is passed to the formatter for the percent text. Amounts
            // above 300 hide the bar. A missing or non-numeric amount leaves the bar in its layout
            // state.
            try {
                float amountValue = Float.parseFloat(amount);
                if (amountValue <= 300) {
                    progressLayout.setVisibility(View.VISIBLE);
                    progressBar.setMax(300);
                    progressBar.setProgress((int) amountValue);
                    String txt = NumberFormatter.getInstance().format(100 * amountValue / 300);
                    progressText.setText(txt + "%");
                } else {
                    progressLayout.setVisibility(View.INVISIBLE);
                }
            } catch (NumberFormatException | NullPointerException e) {
                e.printStackTrace();
            }
        }

        if (resultResponse != null) {
            String amount = resultResponse.getAmount();
            String resultDesc = resultResponse.getResult_desc();
            String antiAddict = resultResponse.getAnti_addict();
            CYAnswerResultResponse.LevelInfo level = resultResponse.getLevel();

            // No emptiness check is made here, so the raw amount is always concatenated, e.g.
            // "0.3" shows as "+0.3元".
            resultAmountText.setText("+" + amount + "元");
            if (!TextUtils.isEmpty(resultDesc)) {
                // An empty description uses INVISIBLE, which keeps its space in the layout, while
                // an empty anti-addiction text below uses GONE and collapses.
                levelLayout.setVisibility(View.VISIBLE);
                resultDescText.setText(Html.fromHtml(resultDesc));
            } else {
                levelLayout.setVisibility(View.INVISIBLE);
            }

            if (!TextUtils.isEmpty(antiAddict)) {
                antiAddictText.setVisibility(View.VISIBLE);
                antiAddictText.setText(antiAddict);
            } else {
                antiAddictText.setVisibility(View.GONE);
            }

            // With level data the panel is shown. Hint and description keep their layout text when
            // empty, and both level numbers always get the "Lv" prefix, e.g. 4 becomes "Lv4".
            if (level != null) {
                int lastLevel = level.getLast_level();
                int curLevel = level.getCur_level();
                String levelHint = level.getLevel_hint();
                String levelDesc = level.getLevel_desc();

                levelPanel.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(levelDesc)) {
                    levelDescText.setText(Html.fromHtml(levelDesc));
                }

                if (!TextUtils.isEmpty(levelHint)) {
                    levelHintText.setText(levelHint);
                }

                lastLevelText.setText("Lv" + lastLevel);
                curLevelText.setText("Lv" + curLevel);
            } else {
                levelPanel.setVisibility(View.INVISIBLE);
            }
        }
        // The button starts unclickable with "3s" so it can't be used before the countdown; post
        // runs the first step on the next main-loop pass.
        nextButton.setText("3s");
        nextButton.setClickable(false);
        handler.post(createCountdownTask());
    }

    /**
     * Can be set after construction because the listener is only read on button taps.
     */
    public void setListener(AnswerResultListener listener) {
        this.listener = listener;
    }

    /**
     * Back presses are ignored, so only the two buttons close this dialog.
     */
    @Override
    public void onBackPressed() {
        // no respond
    }
}
