/*
 * Full-screen popup with a rotating image, a pulsing video button, a confirm image and a skip
 * text. Callers set a count and a listener; confirm and video taps both report onReward with that
 * count, skip reports onSkip, and each path then dismisses. Dismissal pauses the pulse and resets
 * count to 0, so a reused dialog needs setCount again before it is shown again.
 */
package com.zalvabex.chengyu.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zalvabex.chengyu.R;
import com.zalvabex.chengyu.support.ClickGuard;

public class RedBagPopupDialog extends Dialog {
    ImageView rotatingImage;
    ImageView confirmImage;
    ImageView videoImage;
    TextView skipText;
    /**
     * Reward count passed to the listener; dismiss resets it to 0.
     */
    private int count = 0;
    private Animation rotateAnimation;
    private AnimatorSet pulseAnimator;
    private OnPopupActionListener listener;

    public RedBagPopupDialog(@NonNull Context context) {
        super(context, R.style.T3);
        setContentView(R.layout.z0);
        fillScreen();
        setCanceledOnTouchOutside(false);
        rotatingImage = findViewById(R.id.Cs);
        confirmImage = findViewById(R.id.Es);
        videoImage = findViewById(R.id.Fs);
        skipText = findViewById(R.id.is);

        //初始化动画
        rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.I);
        // A linear interpolator keeps the rotation speed constant, so repeated turns show no
        // easing at the start or end.
        rotateAnimation.setInterpolator(new LinearInterpolator());
        // 初始化(呼吸动画)
        pulseAnimator = new AnimatorSet();
        // Six keyframes over 2000 ms give five 400 ms steps (1.05, 0.95, 1.1, 0.9, then 1); ending
        // at 1 keeps infinite repeats seamless.
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(videoImage, "scaleX",
                1f, 1.05f, 0.95f, 1.1f, 0.9f, 1f);
        scaleXAnim.setRepeatCount(ValueAnimator.INFINITE);
        scaleXAnim.setDuration(2000);

        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(videoImage, "scaleY",
                1f, 1.05f, 0.95f, 1.1f, 0.9f, 1f);
        scaleYAnim.setRepeatCount(ValueAnimator.INFINITE);
        scaleYAnim.setDuration(2000);
        pulseAnimator.playTogether(scaleXAnim, scaleYAnim);
        confirmImage.setOnClickListener(this::onConfirmClick);
        videoImage.setOnClickListener(this::onVideoClick);
        skipText.setOnClickListener(this::onSkipClick);

        rotatingImage.startAnimation(rotateAnimation);
        pulseAnimator.start();
        skipText.setVisibility(count > 0 ? View.GONE : View.VISIBLE);
    }

    private void onConfirmClick(View view) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        if (listener != null) {
            // The listener runs before dismiss, so it still receives the value from setCount;
            // calling dismiss first would report 0.
            listener.onReward(count);
        }
        dismiss();
    }

    private void onVideoClick(View view) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        if (listener != null) {
            // The video button takes the same path as confirm: it reports the count and closes,
            // and whatever happens next is up to the listener.
            listener.onReward(count);
        }
        dismiss();
    }

    private void onSkipClick(View view) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        if (listener != null) {
            listener.onSkip();
        }
        dismiss();
    }

    private void fillScreen() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (pulseAnimator != null) {
            pulseAnimator.pause(); // 停止动画
        }
        // Clearing count here means a later show without setCount reports 0.
        count = 0;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setListener(OnPopupActionListener listener) {
        this.listener = listener;
    }

    public interface OnPopupActionListener {
        void onSkip();

        void onReward(int rewardCount);
    }
}
