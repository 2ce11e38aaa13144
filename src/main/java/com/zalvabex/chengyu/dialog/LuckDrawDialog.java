/*
 * Shows a timed lucky-draw grid of eight prize slots. A button press asks the server for a draw
 * result, moves a highlight around the slots until it stops on a slot that matches the prize type,
 * then opens a result dialog and closes this one. All timing runs through one main-looper handler:
 * a countdown runnable ticks once a second and dismisses the dialog when time runs out, and a step
 * runnable moves the highlight every 200 ms until currentStep passes targetStep. The drawing flag
 * and the button's clickable state are set together when a draw starts and restored on each
 * failure path. Callers hear of the draw start and of the result dialog's close through
 * PrizeListener.
 */
package com.zalvabex.chengyu.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalvabex.chengyu.R;
import com.zalvabex.chengyu.support.AdLoader;
import com.zalvabex.chengyu.support.ClickGuard;
import com.zalvabex.chengyulibrary.util.SignUtil;
import com.zalvabex.chengyu.support.ToastUtil;
import com.zalvabex.chengyu.net.AppURL;
import com.zalvabex.chengyu.net.NetRequestUtil;
import com.zalvabex.chengyu.net.request.WithdrawChanceRequest;
import com.zalvabex.chengyu.net.response.WithdrawChanceResponse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.TimeZone;

import org.xutils.http.RequestParams;

public class LuckDrawDialog extends Dialog {
    private PrizeListener listener;
    private Context context;
    /**
     * Last parsed draw response; the delayed runnable reads it later to build the result dialog.
     */
    private WithdrawChanceResponse response;
    private String chanceId;
    private LinearLayout countdownLayout;
    private WithdrawResultDialog resultDialog; // 提现结果弹窗（避免多弹窗重叠）
    /**
     * Set on click before the request, and cleared on expiry, server rejection, parse failure,
     * network failure and by resetState; while true the back key is ignored.
     */
    private boolean drawing = false; // 是否正在抽奖
    private long lastClickTime = 0;
    private static final String TAG = "LuckDrawDialog";
    LinearLayout slot1Layout;
    TextView slot1Tag;
    TextView slot1Amount;
    LinearLayout slot2Layout;
    TextView slot2Tag;
    TextView slot2Label;
    LinearLayout slot3Layout;
    TextView slot3Tag;
    TextView slot3Amount;
    LinearLayout slot4Layout;
    TextView slot4Tag;
    TextView slot4Amount;
    LinearLayout slot5Layout;
    TextView slot5Tag;
    TextView slot5Amount;
    LinearLayout slot6Layout;
    TextView slot6Tag;
    TextView slot6Amount;
    LinearLayout slot7Layout;
    TextView slot7Tag;
    TextView slot7Label;
    LinearLayout slot8Layout;
    TextView slot8Tag;
    TextView slot8Amount;
    ImageView drawButton;
    TextView countdownText;
    /**
     * Sent as the request's position; when 0 it picks the primary interstitial placement, and any
     * other value picks the extra one.
     */
    private int position;
    /**
     * Step at which the highlight stops; a successful response sets it to 18, 20, 22 or 24 before
     * the step runnable starts.
     */
    private int targetStep = 1;
    /**
     * Next step to show, counting from 1; resetState sets it back to 1.
     */
    private int currentStep = 1;
    private int pendingCount = 0;
    private int pendingIndex = 0;
    private Handler handler;
    /**
     * Countdown time left in milliseconds; the click check treats -1 as no limit, and any value
     * not above zero hides the countdown row.
     */
    private int remainingMillis;
    private SimpleDateFormat timeFormat;

    public LuckDrawDialog(Context context, PrizeListener listener, int position, int countdownMillis, String chanceId) {
        super(context, R.style.Bd);
        // Content must be set before initViews, because findViewById looks up views inside it.
        setContentView(R.layout.s0);
        setCanceledOnTouchOutside(true);
        
        // A main-looper handler makes the countdown ticks, highlight steps and delayed result all
        // run on the UI thread, where they may touch views.
        handler = new Handler(Looper.getMainLooper());
        timeFormat = new SimpleDateFormat("mm:ss");
        // UTC makes new Date(remainingMillis) read as an elapsed duration: 65000 formats as 01:05
        // with no local offset added.
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        
        this.listener = listener;
        this.position = position;
        this.context = context;
        this.remainingMillis = countdownMillis;
        this.chanceId = chanceId;
        
        initViews();
    }

    /**
     * 创建提现结果弹窗（避免多弹窗重叠）
     */
    private WithdrawResultDialog createResultDialog(WithdrawChanceResponse response) {
        // Keeps at most one result dialog: any earlier one is dismissed if showing and dropped
        // before a new one is built.
        if (resultDialog != null) {
            if (resultDialog.isShowing()) {
                resultDialog.dismiss();
            }
            resultDialog = null;
        }

        // onDismissed does nothing; only onClose is passed on to this dialog's PrizeListener.
        resultDialog = new WithdrawResultDialog(getContext(), new WithdrawResultDialog.ResultListener() {

            @Override
            public void onDismissed() {
            }

            @Override
            public void onClose() {
                if (listener != null) {
                    listener.onClose();
                }
            }

        }, response);

        // 关闭时展示插屏广告
        resultDialog.setOnDismissListener(dialog -> {
            // Interstitial placement depends on position: 0 uses the primary placement, anything
            // else the extra one.
            String positionAd = this.position == 0 ? "withdraw_prize_interstitial_gr" : "extra_withdraw_prize_interstitial_gr";
            // An exception from the Activity cast or the ad loader is printed and does not
            // propagate out of the dismiss listener.
            try {
                AdLoader.loadInteractionAdIfActive((Activity) context, positionAd);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        return resultDialog;
    }

    /**
     * 高亮目标格子（控制背景切换）
     */
    private void highlightSlot(int slot) {
        // 重置所有格子为F0背景
        slot1Layout.setBackgroundResource(R.mipmap.F0);
        slot2Layout.setBackgroundResource(R.mipmap.F0);
        slot3Layout.setBackgroundResource(R.mipmap.F0);
        slot4Layout.setBackgroundResource(R.mipmap.F0);
        slot5Layout.setBackgroundResource(R.mipmap.F0);
        slot6Layout.setBackgroundResource(R.mipmap.F0);
        slot7Layout.setBackgroundResource(R.mipmap.F0);
        slot8Layout.setBackgroundResource(R.mipmap.F0);

        // 切换目标格子的高亮背景（D0.mipmap）
        switch (slot) {
            // A value outside 1 to 8 matches no case and leaves every slot on the plain F0
            // background.
            case 1:
                slot1Layout.setBackgroundResource(R.mipmap.D0); // 格子1高亮背景
                break;
            case 2:
                slot2Layout.setBackgroundResource(R.mipmap.D0); // 格子2高亮背景
                break;
            case 3:
                slot3Layout.setBackgroundResource(R.mipmap.D0); // 格子3高亮背景
                break;
            case 4:
                slot4Layout.setBackgroundResource(R.mipmap.D0); // 格子4高亮背景
                break;
            case 5:
                slot5Layout.setBackgroundResource(R.mipmap.D0); // 格子5高亮背景
                break;
            case 6:
                slot6Layout.setBackgroundResource(R.mipmap.D0); // 格子6高亮背景
                break;
            case 7:
                slot7Layout.setBackgroundResource(R.mipmap.D0); // 格子7高亮背景
                break;
            case 8:
                slot8Layout.setBackgroundResource(R.mipmap.D0); // 格子8高亮背景
                break;
        }
    }

    /**
     * 填充奖励文字
     */
    private void fillPrizeTexts() {
        // ========== 格子1（Jo：tag1，Ko：文字1） ==========
        slot1Tag.setVisibility(View.VISIBLE);
        slot1Amount.setText("1元"); // 初始文字1
        slot1Amount.setTextSize(18);

        // ========== 格子2（Lo：tag2，Mo：文字2） ==========
        slot2Tag.setVisibility(View.GONE);
        // Slots 2 and 7 hide their tag and use a smaller two-line label; result type 1 stops the
        // highlight on one of these two.
        slot2Label.setText("现金\n礼包"); // 初始文字2
        slot2Label.setTextSize(14); // 适配双行文字大小

        // ========== 格子3（No：tag3，Oo：文字3） ==========
        slot3Tag.setVisibility(View.VISIBLE);
        slot3Amount.setText("0.3元"); // 初始文字3
        slot3Amount.setTextSize(18);

        // ========== 格子4（Po：tag4，Qo：文字4） ==========
        slot4Tag.setVisibility(View.VISIBLE);
        // Slots 4 and 5 keep a placeholder amount, and no text size is set for them; other result
        // types stop on one of these.
        slot4Amount.setText("???元"); // 占位文字

        // ========== 格子5（Ro：tag5，So：文字5） ==========
        slot5Tag.setVisibility(View.VISIBLE);
        slot5Amount.setText("???元"); // 占位文字

        // ========== 格子6（To：tag6，Uo：文字6） ==========
        slot6Tag.setVisibility(View.VISIBLE);
        slot6Amount.setText("50元"); // 初始文字6
        slot6Amount.setTextSize(18);

        // ========== 格子7（Vo：tag7，Wo：文字7） ==========
        slot7Tag.setVisibility(View.GONE);
        slot7Label.setText("现金\n礼包"); // 初始文字7
        slot7Label.setTextSize(14); // 适配双行文字大小

        // ========== 格子8（Xo：tag8，Yo：文字8） ==========
        slot8Tag.setVisibility(View.VISIBLE);
        slot8Amount.setText("400元"); // 初始文字8
        slot8Amount.setTextSize(18);
    }


    @Override
    public void dismiss() {
        // Clears every pending post on the handler, so countdown ticks, highlight steps and a
        // not-yet-run result runnable all stop. A dialog closed mid-draw, for example by a touch
        // outside, therefore shows no result.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.dismiss();
    }

    @Override
    public void onBackPressed() {
        // Back is ignored during a draw, but a touch outside still cancels, because
        // setCanceledOnTouchOutside is true.
        if (!drawing) {
            super.onBackPressed();
        }
    }

    protected Runnable getCountdownRunnable() {
        // Built once and reused, so removeCallbacks with the same instance can find and cancel
        // pending ticks.
        if (countdownRunnable == null) {
            countdownRunnable = new Runnable() {
                @Override
                public void run() {
                    // Shows the time, then subtracts, so the text leads remainingMillis by one
                    // second. Starting from 2000 it shows 00:02, then 00:01; at 0 the value is
                    // below 900 and the dialog dismisses without ever showing 00:00.
                    if (remainingMillis >= 900) {
                        countdownText.setText(timeFormat.format(new Date(remainingMillis)));
                        remainingMillis = remainingMillis - 1000;
                        // Reposts itself every second until the else branch dismisses the dialog.
                        handler.postDelayed(getCountdownRunnable(), 1000);
                    } else {
                        dismiss();
                    }
                }
            };
        }
        return countdownRunnable;
    }

    private Runnable countdownRunnable, stepRunnable;

    protected Runnable getStepRunnable() {
        // Single lazily built instance, like the countdown runnable.
        if (stepRunnable == null) {
            stepRunnable = new Runnable() {
                @Override
                public void run() {
                    // 如果当前步数小于等于目标步数
                    if (currentStep <= targetStep) {
                        // Maps currentStep mod 8 to the slot order 1, 2, 3, 5, 8, 7, 6, 4,
                        // repeating every eight steps. Step 18 gives 18 % 8 = 2, which is slot 2;
                        // step 24 gives 0, which is slot 4.
                        if (currentStep % 8 == 1) {
                            highlightSlot(1);
                        } else if (currentStep % 8 == 2) {
                            highlightSlot(2);
                        } else if (currentStep % 8 == 3) {
                            highlightSlot(3);
                        } else if (currentStep % 8 == 4) {
                            highlightSlot(5);
                        } else if (currentStep % 8 == 5) {
                            highlightSlot(8);
                        } else if (currentStep % 8 == 6) {
                            highlightSlot(7);
                        } else if (currentStep % 8 == 7) {
                            highlightSlot(6);
                        } else if (currentStep % 8 == 0) {
                            highlightSlot(4);
                        }
                        currentStep++;
                        // Step n runs (n - 1) * 200 ms after the first one. The run after
                        // targetStep posts nothing, and that ends the loop.
                        handler.postDelayed(getStepRunnable(), 200);
                    }
                }
            };
        }
        return stepRunnable;
    }

    /**
     * 绑定抽奖按钮点击事件（初始化+启动抽奖）
     */
    protected void bindDrawButton() {
        drawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that ClickGuard reports as fast clicks are dropped before any state
                // changes.
                if (ClickGuard.isFastClick()) return;
                drawing = true; // 标记抽奖中
                if (listener != null) {
                    listener.onDrawStart();
                }
                // The button is disabled and shows the G0 image while a draw is in flight; each
                // failure path below restores clickability and E0.
                drawButton.setClickable(false);
                drawButton.setImageResource(R.mipmap.G0);
                // Expired when less than one second remains, which matches the countdown's last
                // shown second; -1 passes as no limit. listener.onDrawStart has already fired even
                // when the draw is refused here.
                if (remainingMillis < 1000 && remainingMillis != -1) {
                    ToastUtil.show("任务已经过期");
                    drawing = false;
                    drawButton.setClickable(true);
                    drawButton.setImageResource(R.mipmap.E0);
                    return;
                }
                WithdrawChanceRequest withdrawChanceRequest = new WithdrawChanceRequest();

                withdrawChanceRequest.setPosition(position);
                withdrawChanceRequest.setChanceid(chanceId);
                Gson gson = new Gson();
                // JSON body built from the request's position and chance id.
                String body = gson.toJson(withdrawChanceRequest);
                RequestParams params = new RequestParams(AppURL.getHOST() + "/answer/chance/draw");
                // The sppid header carries SignUtil's signature of the same request object that is
                // serialized for the body.
                params.addHeader("sppid", SignUtil.signRequest(withdrawChanceRequest, null));
                params.setBodyContentType("application/json");
                params.setBodyContent(body);
                // The dialog must be built with an Activity context, because the context is cast
                // here and in the ad call.
                NetRequestUtil.getInstance().post((Activity) context, params, new NetRequestUtil.NetResponseListener() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            Log.e(TAG, "WITHDRAW_CHANCE_DRAW=" + result);
                            response = gson.fromJson(result, WithdrawChanceResponse.class);
                            // A null body or any ret_code other than 1 re-enables the button with
                            // no toast, unlike the network-failure path.
                            if (response == null || response.getRet_code() != 1) {
                                drawing = false;
                                drawButton.setClickable(true);
                                drawButton.setImageResource(R.mipmap.E0);
                                return;
                            }
                            // Type 1 stops on 18 or 22, which are slots 2 or 7, the cash-gift
                            // labels; other types stop on 24 or 20, which are slots 4 or 5, the
                            // placeholder amounts. nextInt(10) % 2 is 0 for five of the ten
                            // values, so each pair is an even split.
                            if (response.getType() == 1) {
                                if (new Random().nextInt(10) % 2 == 0) {
                                    targetStep = 18;
                                } else {
                                    targetStep = 22;
                                }
                            } else {
                                if (new Random().nextInt(10) % 2 == 0) {
                                    targetStep = 24;
                                } else {
                                    targetStep = 20;
                                }
                            }
                            // The prize is drawn, so the countdown stops and cannot dismiss
                            // the dialog before the result shows.
                            handler.removeCallbacks(getCountdownRunnable());
                            // The highlight starts at once with step 1.
                            handler.post(getStepRunnable());
                            // The result waits targetStep * 200 + 1200 ms. For 18 that is 4800 ms,
                            // 1400 ms after step 18 lights at 3400 ms, so the stopped slot is
                            // visible before the result opens.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    WithdrawResultDialog resultDialog = createResultDialog(response);
                                    resultDialog.show();
                                    // Dismissing after the show also clears this handler's
                                    // remaining posts.
                                    LuckDrawDialog.this.dismiss();
                                }
                            }, targetStep * 200 + 1200);
                        } catch (Exception e) {
                            // Any exception while parsing or scheduling resets the button the same
                            // way as a rejected response, with no toast.
                            Log.e(TAG, "Response解析失败");
                            drawing = false;
                            drawButton.setClickable(true);
                            drawButton.setImageResource(R.mipmap.E0);
                        }
                    }

                    @Override
                    public void onFailed(Throwable ex, boolean isOnCallback) {
                        Log.e(TAG, "onError: ==========================" + ex.getMessage());
                        // Only a network failure shows a retry toast before the button is
                        // restored.
                        ToastUtil.show("抽奖失败，请重试");
                        drawing = false;
                        drawButton.setClickable(true);
                        drawButton.setImageResource(R.mipmap.E0);
                    }

                    @Override
                    public void onFinished() {
                    }
                });
            }
        });
    }

    protected void initViews() {
        // 初始化8个格子+中间按钮（确保ID与布局一致）
        slot1Layout = findViewById(R.id.uo);
        slot1Tag = findViewById(R.id.Jo);
        slot1Amount = findViewById(R.id.Ko);

        slot2Layout = findViewById(R.id.vo);
        slot2Tag = findViewById(R.id.Lo);
        slot2Label = findViewById(R.id.Mo);

        slot3Layout = findViewById(R.id.wo);
        slot3Tag = findViewById(R.id.No);
        slot3Amount = findViewById(R.id.Oo);

        slot4Layout = findViewById(R.id.xo);
        slot4Tag = findViewById(R.id.Po);
        slot4Amount = findViewById(R.id.Qo);

        slot5Layout = findViewById(R.id.yo);
        slot5Tag = findViewById(R.id.Ro);
        slot5Amount = findViewById(R.id.So);

        slot6Layout = findViewById(R.id.zo);
        slot6Tag = findViewById(R.id.To);
        slot6Amount = findViewById(R.id.Uo);

        slot7Layout = findViewById(R.id.Ao);
        slot7Tag = findViewById(R.id.Vo);
        slot7Label = findViewById(R.id.Wo);

        slot8Layout = findViewById(R.id.Bo);
        slot8Tag = findViewById(R.id.Xo);
        slot8Amount = findViewById(R.id.Yo);

        drawButton = findViewById(R.id.Zo);

        // 初始化底部剩余时间容器
        countdownText = findViewById(R.id.Eo);
        countdownLayout = findViewById(R.id.Un);

        bindDrawButton();

        // resetState starts the countdown and resets the slots, so it must run after all views are
        // found and the button is bound.
        resetState();
    }

    /**
     * 重置弹窗状态（恢复按钮、按剩余时间显示倒计时、清空格子选中状态）
     */
    protected void resetState() {
        // 1. 按钮恢复可点击
        drawButton.setClickable(true);
        drawButton.setImageResource(R.mipmap.E0);
        // 2. 有剩余时间时显示倒计时，否则隐藏底部剩余时间容器
        if (remainingMillis > 0) {
            countdownLayout.setVisibility(View.VISIBLE);
            // Removing before posting keeps a single tick chain running if resetState is called
            // again.
            handler.removeCallbacks(getCountdownRunnable());
            handler.post(getCountdownRunnable());
        } else {
            countdownLayout.setVisibility(View.GONE);
        }
        // 3. 清空所有格子高亮（恢复F0背景）
        drawing = false;
        // currentStep goes back to 1 so the next run starts at slot 1; targetStep is left as is
        // and is set again by the next successful draw.
        currentStep = 1;

        slot1Layout.setBackgroundResource(R.mipmap.F0);
        slot2Layout.setBackgroundResource(R.mipmap.F0);
        slot3Layout.setBackgroundResource(R.mipmap.F0);
        slot4Layout.setBackgroundResource(R.mipmap.F0);
        slot5Layout.setBackgroundResource(R.mipmap.F0);
        slot6Layout.setBackgroundResource(R.mipmap.F0);
        slot7Layout.setBackgroundResource(R.mipmap.F0);
        slot8Layout.setBackgroundResource(R.mipmap.F0);

        // 4. 恢复初始奖励文字
        fillPrizeTexts();

    }

    /**
     * 抽奖弹窗回调
     */
    public interface PrizeListener {
        void onDrawStart();    // 开始抽奖
        void onDismissed();
        void onClose();          // 结果弹窗回调
    }
}
