/*
 * Full-screen result screen shown after an answer. The constructor stores the answer-info and
 * answer-result responses, then initViews fills the amount, progress, reward, anti-addiction and
 * level views from them and decides whether the claim button starts locked behind a per-second
 * countdown. The countdown runnable runs on a main-looper handler and sets canClaim when it
 * reaches zero. onClaimClicked checks that flag before reporting resultid, direct_get and
 * location_code to the listener and dismissing. The double-reward button reports double_resultid
 * without closing the dialog, back presses are ignored, and dismiss clears every pending handler
 * callback, which stops a running countdown.
 */
package com.zalvabex.chengyu.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zalvabex.chengyu.R;
import com.zalvabex.chengyu.net.response.AnswerInfoResponse;
import com.zalvabex.chengyu.net.response.AnswerResultResponse;
import com.zalvabex.chengyu.support.ClickGuard;
import com.zalvabex.chengyu.support.MoneyFormatter;
import com.zalvabex.chengyu.support.TextStyleUtil;

public class AnswerResultDialog extends Dialog {

    /**
     * 奖励图标
     */
    ImageView rewardIcon;

    /**
     * 本次答题金额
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
     * 进度条布局
     */
    RelativeLayout progressLayout;

    /**
     * 进度条
     */
    ProgressBar progressBar;

    /**
     * 进度条数值
     */
    TextView progressPercentText;

    /**
     * 本次奖励金额
     */
    TextView resultAmountText;

    /**
     * 防沉迷提示
     */
    TextView antiAddictText;

    /**
     * 结果描述布局
     */
    LinearLayout resultDescLayout;

    /**
     * 结果描述
     */
    TextView resultDescText;

    /**
     * 双倍奖励入口
     */
    ImageView doubleRewardButton;

    /**
     * 倒计时按钮
     */
    TextView claimButton;

    /**
     * 等级布局
     */
    RelativeLayout levelLayout;

    /**
     * 等级提示
     */
    TextView levelHintText;

    /**
     * 等级进度条
     */
    ProgressBar levelProgressBar;

    /**
     * 上个等级
     */
    TextView lastLevelText;

    /**
     * 当前等级
     */
    TextView curLevelText;

    /**
     * 等级描述
     */
    TextView levelDescText;

    /**
     * Bound to the main looper because the countdown runnable updates claimButton on each tick.
     */
    private Handler handler;
    private Runnable countdownRunnable;
    private RewardCountdownDialog loadingDialog;

    private AnimatorSet animatorSet;
    /**
     * Seconds still to show on the claim button. initViews replaces the default 3 with the
     * server's count_down, and the runnable lowers it once per tick and resets it on reaching
     * zero.
     */
    private int countdownSeconds = 3;
    /**
     * Gate checked by onClaimClicked; it becomes true either at once in initViews or on the
     * countdown's final tick.
     */
    private boolean canClaim = false;
    private AnswerResultListener listener;
    private AnswerInfoResponse infoResponse;
    private AnswerResultResponse resultResponse;
    /**
     * showPendingDialog clears this before showing loadingDialog, so one pending request leads to
     * at most one show.
     */
    private boolean pendingShow = false;

    public AnswerResultDialog(@NonNull Context context, AnswerInfoResponse infoResponse, AnswerResultResponse resultResponse) {
        super(context, R.style.T3);
        setContentView(R.layout.E0);
        // Both responses must be stored before initViews, which reads them to fill the views;
        // either may be null, and its section is then skipped.
        this.infoResponse = infoResponse;
        this.resultResponse = resultResponse;
        setFullScreen();
        setCanceledOnTouchOutside(false);
        // Created before initViews because initViews may post the first countdown tick to it.
        handler = new Handler(Looper.getMainLooper());
        initViews();
        bindClickListeners();
    }

    /**
     * Builds the pulse animation on the first call and reuses it afterwards. Each axis plays once
     * plus 15 repeats of 2000 ms, about 32 s in all, and both axes run together so the icon scales
     * evenly. The set is only built here, not started.
     */
    private void startIconAnimation() {
        if (animatorSet == null) {
            animatorSet = new AnimatorSet();
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(rewardIcon, "scaleX", 1f, 0.85f, 1.0f, 0.9f, 1.0f);
            scaleX.setRepeatCount(15);
            scaleX.setDuration(2000);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(rewardIcon, "scaleY", 1f, 0.85f, 1.0f, 0.9f, 1.0f);
            scaleY.setRepeatCount(15);
            scaleY.setDuration(2000);
            animatorSet.playTogether(scaleX, scaleY);
        }
    }


    /**
     * 双倍领取奖励
     */
    private void onDoubleClicked(View view) {
        // Debounced through ClickGuard. Unlike the claim path this leaves the dialog open, so the
        // listener decides what follows.
        if (ClickGuard.isFastClick()) {
            return;
        }
        if (listener != null) {
            listener.onDoubleReward(resultResponse.getDouble_resultid());
        }
    }

    /**
     * 领奖按钮
     */
    private void onClaimClicked(View view) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        // The button is also unclickable during the countdown, but this flag is what blocks a
        // claim until the countdown ends. The dialog is dismissed even when no listener is set.
        if (canClaim) {
            if (listener != null) {
                listener.onClaim(resultResponse.getResultid(), resultResponse.getDirect_get(), resultResponse.getLocation_code());
            }
            dismiss();
        }
    }

    /**
     * 全屏
     */
    private void setFullScreen() {
        Window window = getWindow();
        // MATCH_PARENT in both directions makes the themed dialog window fill the screen.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    @Override
    public void dismiss() {
        if (handler != null) {
            // A null token removes every callback, so a countdown still in progress stops and no
            // tick touches the views after the dialog is gone.
            handler.removeCallbacksAndMessages(null);
        }
        super.dismiss();
    }

    /**
     * Creates the tick once and caches it, so every reschedule posts the same instance and the
     * count_down captured on the first call stays in effect. With count_down 3, ticks at 0, 1000
     * and 2000 ms show 3s, 2s and 1s and lower the counter to 0. The tick at 3000 ms unlocks the
     * button, sets canClaim and restores the counter to 3 without reposting.
     */
    protected Runnable getCountdownRunnable(int count_down) {
        if (countdownRunnable == null) {
            countdownRunnable = new Runnable() {
                @Override
                public void run() {
                    if (countdownSeconds == 0) {
                        claimButton.setClickable(true);
                        claimButton.setText("领奖，开始下一题");
                        countdownSeconds = count_down;
                        canClaim = true;
                    } else {
                        claimButton.setText(countdownSeconds + "s");
                        countdownSeconds--;
                        handler.postDelayed(getCountdownRunnable(count_down), 1000);
                    }
                }
            };
        }
        return countdownRunnable;
    }

    protected void bindClickListeners() {
        doubleRewardButton.setOnClickListener(view -> onDoubleClicked(view));
        claimButton.setOnClickListener(view -> onClaimClicked(view));
    }

    protected void initViews() {
        // These ids belong to the layout set in the constructor, so the lookups must run after
        // setContentView.
        rewardIcon = findViewById(R.id.pp);
        amountText = findViewById(R.id.Ws);
        amountLayout = findViewById(R.id.Us);
        tipText = findViewById(R.id.mp);
        progressLayout = findViewById(R.id.Wr);
        progressBar = findViewById(R.id.Xr);
        progressPercentText = findViewById(R.id.Yr);
        resultAmountText = findViewById(R.id.Hs);
        TextStyleUtil.applyStyle(resultAmountText);
        antiAddictText = findViewById(R.id.ds);
        resultDescLayout = findViewById(R.id.fs);
        resultDescText = findViewById(R.id.es);
        doubleRewardButton = findViewById(R.id.Ds);
        claimButton = findViewById(R.id.is);
        levelLayout = findViewById(R.id.rs);
        levelHintText = findViewById(R.id.ss);
        levelProgressBar = findViewById(R.id.qs);
        lastLevelText = findViewById(R.id.os);
        curLevelText = findViewById(R.id.js);
        levelDescText = findViewById(R.id.ps);
        // Both default to 0, so a missing response leaves the countdown condition false and the
        // button starts unlocked.
        int question_no = 0;
        int count_down = 0;
        if (infoResponse != null) {
            String amount = infoResponse.getAmount();
            String amount_tip = infoResponse.getAmount_tip();
            question_no = infoResponse.getQuestion_no();
            if (!TextUtils.isEmpty(amount)) {
                amountText.setText(amount + "元");
            }
            if (!TextUtils.isEmpty(amount_tip)) {
                // Newlines in the tip become HTML breaks because Html.fromHtml would otherwise
                // fold them into spaces.
                String formatTip = amount_tip.replace("\n", "<br />");
                tipText.setText(Html.fromHtml(formatTip));
            }
            // 计算进度条
            try {
                // A missing or non-numeric amount is logged, and the progress layout keeps the
                // visibility set in the layout file.
                float amountf = Float.parseFloat(amount);
                // 是否显示进度条
                if (amountf <= 300) {
                    // Amounts up to 300, negative ones included, show the bar on a 0 to 300 scale.
                    // For amount 150 the bar gets progress 150 and the label the MoneyFormatter
                    // form of 50 followed by %. The bar alone drops the fraction, so 150.9 gives
                    // progress 150.
                    progressLayout.setVisibility(View.VISIBLE);
                    progressBar.setMax(300);
                    progressBar.setProgress((int) amountf);
                    String percentText = MoneyFormatter.getInstance().format(amountf * 100 / 300) + "%";
                    progressPercentText.setText(percentText);
                } else {
                    // INVISIBLE rather than GONE keeps the bar's space in the layout.
                    progressLayout.setVisibility(View.INVISIBLE);
                }
            } catch (NumberFormatException | NullPointerException e) {
                e.printStackTrace();
            }
        }
        if (resultResponse != null) {
            count_down = resultResponse.getCount_down();
            // The server's count_down replaces the default 3 here, before the countdown is posted
            // below.
            countdownSeconds = count_down;
            String amount = resultResponse.getAmount();
            String result_desc = resultResponse.getResult_desc();
            String anti_addict = resultResponse.getAnti_addict();
            AnswerResultResponse.LevelInfo levelInfo = resultResponse.getLevel();
            // Always written when a result is present; for example, amount 0.5 shows +0.5元.
            resultAmountText.setText("+" + amount + "元");
            if (!TextUtils.isEmpty(result_desc)) {
                resultDescLayout.setVisibility(View.VISIBLE);
                resultDescText.setText(Html.fromHtml(result_desc));
            } else {
                // An empty description hides the block but keeps its space, while the
                // anti-addiction line below collapses with GONE.
                resultDescLayout.setVisibility(View.INVISIBLE);
            }
            if (!TextUtils.isEmpty(anti_addict)) {
                antiAddictText.setVisibility(View.VISIBLE);
                antiAddictText.setText(anti_addict);
            } else {
                antiAddictText.setVisibility(View.GONE);
            }
            if(levelInfo != null){
                int last_level = levelInfo.getLast_level();
                int cur_level  = levelInfo.getCur_level();
                String level_hint = levelInfo.getLevel_hint();
                String level_desc = levelInfo.getLevel_desc();
                // The level description is rendered as HTML and the hint as plain text. Both
                // levels get an Lv prefix, so 2 and 3 show Lv2 and Lv3.
                levelLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(level_desc)) {
                    levelDescText.setText(Html.fromHtml(level_desc));
                }
                if (!TextUtils.isEmpty(level_hint)) {
                    levelHintText.setText(level_hint);
                }
                lastLevelText.setText("Lv" + last_level);
                curLevelText.setText("Lv" + cur_level);
            }else{
                levelLayout.setVisibility(View.INVISIBLE);
            }

        }
        // 倒计时
        if (question_no > 5 && count_down > 0) {
            // The lock applies only from question 6 onward and only with a positive count_down, so
            // question 5 or a count_down of 0 takes the else branch and unlocks at once. The first
            // tick is posted without delay and repeats the number already written here.
            claimButton.setText(count_down + "s");
            claimButton.setClickable(false);
            handler.post(getCountdownRunnable(count_down));
        } else {
            claimButton.setClickable(true);
            claimButton.setText("领奖，开始下一题");
            canClaim = true;
        }
    }

    /**
     * Shows loadingDialog only when a show is pending and the dialog exists. The flag is cleared
     * first, so repeated calls do nothing until it is set again.
     */
    public void showPendingDialog() {
        if (pendingShow) {
            pendingShow = false;
            if (loadingDialog != null) {
                loadingDialog.show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // 禁止back事件
    }

    /**
     * Host callbacks: onDoubleReward is sent while the dialog stays open, and onClaim right before
     * it dismisses itself, with direct_get passed as confirm.
     */
    public interface AnswerResultListener {
        void onDoubleReward(String resultId);

        void onClaim(String resultId, int confirm, String locationCode);
    }

    public void setListener(AnswerResultListener listener) {
        this.listener = listener;
    }
}
