/*
 * Dialog that inflates a progress layout, keeps references to its progress text, progress view and
 * icon, and builds a breathing scale animation on the icon in the constructor.
 */
package com.zalvabex.chengyu.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvabex.chengyu.R;
import com.zalvabex.chengyu.widget.PkgBufferProgressView;

public class PkgBufferDialog extends Dialog {
    TextView progressText;
    PkgBufferProgressView bufferProgress;
    ImageView iconImage;
    private int progress = 0;
    private AnimatorSet pulseAnimator;

    public PkgBufferDialog(Context context) {
        super(context, R.style.T3);
        setContentView(R.layout.A0);
        progressText = findViewById(R.id.hs);
        bufferProgress = findViewById(R.id.gs);
        iconImage = findViewById(R.id.is);
        // 初始化(呼吸动画)
        pulseAnimator = new AnimatorSet();
        // Six keyframes over 2000 ms give five 400 ms steps (1.05, 0.95, 1.1, 0.9, then 1). The X
        // and Y animators share values and timing, so the icon scales uniformly, and ending at 1
        // keeps infinite repeats seamless.
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(iconImage, "scaleX",
                1f, 1.05f, 0.95f, 1.1f, 0.9f, 1f);
        scaleXAnim.setRepeatCount(ValueAnimator.INFINITE);
        scaleXAnim.setDuration(2000);

        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(iconImage, "scaleY",
                1f, 1.05f, 0.95f, 1.1f, 0.9f, 1f);
        scaleYAnim.setRepeatCount(ValueAnimator.INFINITE);
        scaleYAnim.setDuration(2000);
        pulseAnimator.playTogether(scaleXAnim, scaleYAnim);
    }
}
