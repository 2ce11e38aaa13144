/*
 * Shows a full-screen new-user red-packet dialog that pops in with a scale animation and claims
 * the reward when tapped. The constructor binds views, starts the animation, reads the stored
 * amount and logs a show event. A tap logs a click, then either plays a preloaded rewarded video
 * first, when a stored location code exists, or calls requestProfit directly. requestProfit posts
 * an encrypted, signed claim to the server. Success marks the dialog rewarded and dismisses it,
 * while every failure shows a toast and makes the close button visible. dismiss reports the
 * rewarded flag and stored amount to the listener.
 */
package com.zalvabex.chengyulibrary.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvabex.chengyulibrary.R;
import com.zalvabex.chengyulibrary.callback.RewardAdCallback;
import com.zalvabex.chengyulibrary.b.AppConstants;
import com.zalvabex.chengyulibrary.net.CYNetRequestUtil;
import com.zalvabex.chengyulibrary.net.request.CYAnswerProfitRequest;
import com.zalvabex.chengyulibrary.net.response.CYAnswerProfitResponse;
import com.zalvabex.chengyulibrary.net.response.CYBaseResponse;
import com.zalvabex.chengyulibrary.util.AdManager;
import com.zalvabex.chengyulibrary.utils.FastClickUtil;
import com.zalvabex.chengyulibrary.util.PrefsStore;
import com.zalvabex.chengyulibrary.util.SignUtil;
import com.zalvabex.chengyulibrary.util.ToastUtil;
import com.zalvabex.chengyulibrary.views.CYVerticalScrollLayout;
import com.zenreren.adsdk.utils.JsonUtils;

import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;

/**
 * 新用户红包领取
 */
public class RedPacketRewardDialog extends Dialog {

    /**
     * Kept as passed in; the video path casts it to Activity, so it must be one when a location
     * code is stored.
     */
    private Context context;
    /**
     * Read from preferences in initViews and handed to the listener on every dismiss, as "" when
     * nothing was stored.
     */
    private String userAmount;
    /**
     * Encrypted and sent as the claim data in requestProfit.
     */
    private String payload;

    RelativeLayout rootLayout;
    TextView amountText;
    ImageView rewardButton;
    CYVerticalScrollLayout scrollLayout;
    private ImageView closeButton;
    /**
     * Becomes true only after the server answers ret_code 1; a dismiss through the close button
     * reports false.
     */
    private boolean rewarded = false;

    private AnimatorSet animatorSet;
    private RedPacketDismissListener listener;

    public interface RedPacketDismissListener {
        void onDismiss(boolean rewarded, String userAmount);
    }

    /**
     * The show event is logged when the dialog is constructed, not when it is displayed.
     */
    public RedPacketRewardDialog(Context context, String payload) {
        super(context, R.style.u3);
        setContentView(R.layout.K);

        this.context = context;
        this.payload = payload;
        initViews();
        initWindow();

        CYNetRequestUtil.getInstance().postEventLog("native_redbao", "show", "", "");
    }

    private void onRewardClick(View view) {
        // Drops rapid repeat taps so one tap can't start two claims.
        if (FastClickUtil.isFastClick()) {
            return;
        }
        //上报
        CYNetRequestUtil.getInstance().postEventLog("native_redbao", "click", "", "");

        // 检测开关
        String newUserLocationCode =
                PrefsStore.getString(getContext(), "SP_NEW_USER_LOCATION_CODE", "");
        // 有位置码时先播放激励视频
        if (!TextUtils.isEmpty(newUserLocationCode)) {
            // The stored code is cleared only in onReward, so a failed or unrewarded video leaves
            // it in place and the next tap plays the video again.
            AdManager.showPreloadRewardVideo((Activity) context, "reward_rewardvideo_gr", new RewardAdCallback() {
                @Override
                public void onReward(String requestId) {
                    // 清除开关状态
                    PrefsStore.saveString(RedPacketRewardDialog.this.getContext(), "SP_NEW_USER_LOCATION_CODE", "");
                    // 领奖请求
                    requestProfit(payload, requestId);
                }

                // All three failure callbacks share one outcome: a toast, plus the close button
                // made visible so the user has a way out, since back presses are ignored.
                @Override
                public void onControlError() {
                    ToastUtil.show(context, "领取失败");
                    closeButton.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError() {
                    ToastUtil.show(context, "领取失败");
                    closeButton.setVisibility(View.VISIBLE);
                }

                @Override
                public void onNoReward() {
                    ToastUtil.show(context, "领取失败");
                    closeButton.setVisibility(View.VISIBLE);
                }
            });
        } else {
            // 否则直接领奖
            requestProfit(payload, "");
        }
    }

    /**
     * Builds the claim from the encrypted payload and the video request id, which is "" when no
     * video was played. It serializes the claim to JSON, signs the same request object into the
     * sppid header, and posts it to BASE_URL plus "/answer/profit".
     */
    private void requestProfit(String payload, String newRequestId) {
        CYAnswerProfitRequest request = new CYAnswerProfitRequest();
        request.setData(SignUtil.encryptWithKey(payload));
        request.setAdv_requestid(newRequestId); //可为空

        String json = JsonUtils.getInstance().toJson(request);

        RequestParams params = new RequestParams(AppConstants.BASE_URL + "/answer/profit");
        String sppid = SignUtil.signRequest(request, null);
        params.addHeader("sppid", sppid);
        params.setBodyContentType("application/json");
        params.setBodyContent(json);
        CYNetRequestUtil.getInstance().post(params, new CYNetRequestUtil.NetResponseListener() {

            @Override
            public void onSuccess(String result) {
                LogUtil.e("QUESTION_ANSWER_PROFIT=" + result);
                // Parsed as the profit response, but only the base fields are read; ret_code 1 is
                // treated as success.
                CYBaseResponse response = JsonUtils.getInstance().fromJson(result, CYAnswerProfitResponse.class);
                if (response != null && response.getRet_code() == 1) {
                    // Set before dismiss so the listener called from dismiss sees true.
                    rewarded = true;
                    dismiss();
                } else {
                    // An unparsable reply gives a null response and the generic failure text;
                    // otherwise the server's own message is shown.
                    String msg = response != null ? response.getMsg_desc() : "领取失败";
                    ToastUtil.show(context, msg);
                    closeButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailed(Throwable ex, boolean isOnCallback) {
                ToastUtil.show(context, "领取失败");
                closeButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    // 配置窗口为全屏状态
    private void setFullScreenLayout() {
        // MATCH_PARENT in both directions plus centre gravity makes the window fill the screen.
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @Override
    public void dismiss() {
        // The listener is called on every dismiss, after the dialog is closed, whether it came
        // from a successful claim or the close button.
        super.dismiss();
        if (null != listener) {
            listener.onDismiss(rewarded, userAmount);

        }
    }

    /**
     * Called from initViews, so both buttons must already be found.
     */
    protected void bindClickListeners() {
        rewardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRewardClick(v);
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    protected void initWindow() {
        setFullScreenLayout();
        setCanceledOnTouchOutside(false);
    }

    protected void initViews() {
        rootLayout = findViewById(R.id.H1);
        amountText = findViewById(R.id.S1);
        rewardButton = findViewById(R.id.P1);
        scrollLayout = findViewById(R.id.Q1);
        closeButton = findViewById(R.id.L1);

        // Pop-in effect: both axes scale 0.2 to 1.2 to 1.0 together over 500 ms, started inside
        // the constructor.
        animatorSet = new AnimatorSet();
        ObjectAnimator objectAnimatorx = ObjectAnimator.ofFloat(rootLayout, "scaleX", 0.2f, 1.2f, 1.0f);
        objectAnimatorx.setDuration(500);

        ObjectAnimator objectAnimatory = ObjectAnimator.ofFloat(rootLayout, "scaleY", 0.2f, 1.2f, 1.0f);
        objectAnimatory.setDuration(500);

        animatorSet.playTogether(objectAnimatorx, objectAnimatory);
        animatorSet.start();

        scrollLayout.setVisibility(View.INVISIBLE);

        // An empty stored amount leaves the layout's own amount text.
        userAmount = PrefsStore.getString(context, "SP_NEW_USER_AMOUNT", "");
        if (!TextUtils.isEmpty(userAmount)) {
            amountText.setText(userAmount);
        }

        bindClickListeners();
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public RedPacketRewardDialog setDismissListener(RedPacketDismissListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Back presses are ignored, so the dialog closes only by a successful claim or the close
     * button.
     */
    @Override
    public void onBackPressed() {
        // do not respond
    }
}
