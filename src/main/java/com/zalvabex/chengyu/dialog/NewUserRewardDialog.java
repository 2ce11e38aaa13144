/*
 * Full-screen reward dialog that pulses an image, shows a stored amount and, when the open button
 * is tapped, posts a claim for the site given at construction to the server's /answer/profit
 * endpoint. The constructor sets the content, builds views, animations and listeners in initViews,
 * sizes the window and logs a show event. A response with ret_code 1 sets rewarded and dismisses;
 * any other outcome shows a toast and makes the close button visible. dismiss is the shared exit
 * that pauses the pulse and reports rewarded and resultMessage to the listener, which must be set
 * through setResultListener before dismissal to be told anything.
 */
package com.zalvabex.chengyu.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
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

import com.android.common.utils.JsonUtil;
import com.android.common.utils.LogUtil;
import com.zalvabex.chengyu.R;
import com.zalvabex.chengyu.net.AppURL;
import com.zalvabex.chengyu.net.NetRequestUtil;
import com.zalvabex.chengyu.net.request.AnswerProfitRequest;
import com.zalvabex.chengyu.net.response.AnswerProfitResponse;
import com.zalvabex.chengyu.net.response.BaseResponse;
import com.zalvabex.chengyu.support.ClickGuard;
import com.zalvabex.chengyulibrary.util.SignUtil;
import com.zalvabex.chengyu.support.SpUtil;
import com.zalvabex.chengyu.support.ToastUtil;
import com.zalvabex.chengyu.widget.VerticalScrollLayout;

import org.xutils.http.RequestParams;

public class NewUserRewardDialog extends Dialog {
    RelativeLayout rootLayout;
    ImageView redBagImage;
    private ImageView closeButton;
    RelativeLayout contentLayout;
    TextView amountText;
    ImageView openButton;
    VerticalScrollLayout scrollLayout;
    private AnimatorSet pulseAnimator;
    private AnimatorSet popAnimator;
    /**
     * Becomes true only after a claim response with ret_code 1; dismiss hands it to the listener,
     * so closing through the close button reports false otherwise.
     */
    private boolean rewarded = false;
    /**
     * 结果监听器（回调给外部）
     */
    private OnResultListener resultListener;
    private String resultMessage;
    private Context context;
    private String site;

    public NewUserRewardDialog(Context context, String site) {
        super(context, R.style.T3);
        // The content must be set before initViews runs, because initViews finds every view with
        // findViewById and starts the pulse right away.
        setContentView(R.layout.B0);
        this.context = context;
        this.site = site;
        initViews();
        initWindow();
        // Logged once per constructed dialog, not once per show() call.
        NetRequestUtil.getInstance().postEventLog("native_redbao", "show", "", "");
    }

    /**
     * Tapping the pulsing image only disables it after the fast-click check; it does not start a
     * claim.
     */
    private void onRewardClick(View v) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        redBagImage.setEnabled(false);
    }

    private void onOpenClick(View v) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        NetRequestUtil.getInstance().postEventLog("native_redbao", "click", "", "");
        // This path always sends an empty ad request id alongside the site.
        requestProfit(site, "");
    }

    private void requestProfit(String site, String adRequestId) {
        AnswerProfitRequest answerProfitRequest = new AnswerProfitRequest();
        answerProfitRequest.setData(SignUtil.encryptWithKey(site));
        answerProfitRequest.setAdv_requestid(adRequestId);
        String json = JsonUtil.getInstance().toJson(answerProfitRequest);
        RequestParams requestParams = new RequestParams(AppURL.getHOST() + "/answer/profit");
        // Signing happens after setData and setAdv_requestid, so the header is computed from the
        // complete request; moving either setter below this call would sign a different object
        // state than the body sent.
        requestParams.addHeader("sppid", SignUtil.signRequest(answerProfitRequest, null));
        requestParams.setBodyContentType("application/json");// json格式
        requestParams.setBodyContent(json);
        NetRequestUtil.getInstance().post(requestParams, new NetRequestUtil.NetResponseListener() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("QUESTION_ANSWER_PROFIT="+ result);
                BaseResponse profitResponse = JsonUtil.getInstance().fromJson(result, AnswerProfitResponse.class);
                // A null parse result or any ret_code other than 1 is handled as a failure.
                if (profitResponse != null && profitResponse.getRet_code() == 1) {
                    rewarded=true;
                    dismiss();
                }else{
                    if (profitResponse != null) {
                        ToastUtil.showShort(profitResponse.getMsg_desc());
                    }
                    // Because back presses are ignored and outside touches do not cancel, making
                    // the close button visible gives the user a way out after a failed claim.
                    closeButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailed(Throwable e, boolean isNetError) {
                ToastUtil.showShort("领取失败");
                closeButton.setVisibility(View.VISIBLE);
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
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    /**
     * Left empty so the back key never closes this dialog.
     */
    @Override
    public void onBackPressed() {

    }

    protected void bindListeners() {
        redBagImage.setOnClickListener(this::onRewardClick);
        openButton.setOnClickListener(this::onOpenClick);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    protected void initWindow() {
        fillScreen();
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void dismiss() {
        // pulseAnimator is always built in initViews from the constructor, so it is non-null here;
        // the listener is called after the window is gone, on every dismiss call.
        super.dismiss();
        pulseAnimator.pause(); // 停止动画
        if (resultListener != null) {
            resultListener.onResult(rewarded, resultMessage);
        }
    }

    protected void initViews() {
        rootLayout = findViewById(R.id.c4);
        redBagImage = findViewById(R.id.e4);
        contentLayout = findViewById(R.id.b4);
        amountText = findViewById(R.id.Mr);
        openButton = findViewById(R.id.Kr);
        scrollLayout = findViewById(R.id.Lr);
        closeButton = findViewById(R.id.D5);
        // 主图标1.6s循环动制动效
        pulseAnimator = new AnimatorSet();
        // Six keyframes spread evenly over 1600 ms give five 320 ms steps: up to 1.05, down to
        // 0.95, up to 1.1, down to 0.9, back to 1. Ending at 1 lets each infinite repeat restart
        // without a jump.
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(redBagImage, "scaleX",
                1f, 1.05f, 0.95f, 1.1f, 0.9f, 1f);
        scaleXAnim.setRepeatCount(ValueAnimator.INFINITE);
        scaleXAnim.setDuration(1600);

        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(redBagImage, "scaleY",
                1f, 1.05f, 0.95f, 1.1f, 0.9f, 1f);
        scaleYAnim.setRepeatCount(ValueAnimator.INFINITE);
        scaleYAnim.setDuration(1600);
        pulseAnimator.playTogether(scaleXAnim, scaleYAnim);

        // 内容弹出爆炸效果
        popAnimator = new AnimatorSet();
        // Scales the content from 0.2 past full size to 1.2 and back to 1 in 500 ms, 250 ms per
        // segment.
        ObjectAnimator contentScaleX = ObjectAnimator.ofFloat(contentLayout, "scaleX",
                0.2f, 1.2f, 1f);
        contentScaleX.setDuration(500);

        ObjectAnimator contentScaleY = ObjectAnimator.ofFloat(contentLayout, "scaleY",
                0.2f, 1.2f, 1f);
        contentScaleY.setDuration(500);
        popAnimator.playTogether(contentScaleX, contentScaleY);
        // INVISIBLE hides the scroll layout while it keeps its place in the layout.
        scrollLayout.setVisibility(View.INVISIBLE);
        // When the stored amount is missing or empty, the layout's own text stays.
        String amount = SpUtil.getString(context, "SP_NEW_USER_AMOUNT", "");
        if (!TextUtils.isEmpty(amount)) {
            amountText.setText(amount);
        }
        // 绑定事件
        bindListeners();
        pulseAnimator.start();
    }

    /**
     * Returns this so the call can be chained after the constructor and before show().
     */
    public NewUserRewardDialog setResultListener(OnResultListener listener) {
        this.resultListener = listener;
        return this;
    }

    public interface OnResultListener {
        void onResult(boolean success, String message);
    }

}
