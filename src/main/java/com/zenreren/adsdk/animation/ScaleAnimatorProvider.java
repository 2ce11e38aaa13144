/*
 * Supplies a pair of animators that grow a view uniformly from a chosen starting scale to its
 * normal size, with half size as the default.
 */
package com.zenreren.adsdk.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class ScaleAnimatorProvider implements AnimatorProvider {
    private static final float DEFAULT_START_SCALE = 0.5f;

    private final float startScale;

    public ScaleAnimatorProvider() {
        this(DEFAULT_START_SCALE);
    }

    public ScaleAnimatorProvider(float startScale) {
        this.startScale = startScale;
    }

    @Override
    public Animator[] createAnimators(View view) {
        ObjectAnimator xScaleAnimator = ObjectAnimator.ofFloat(view, "scaleX", startScale, 1f);
        ObjectAnimator yScaleAnimator = ObjectAnimator.ofFloat(view, "scaleY", startScale, 1f);
        // Both axes share startScale, so the default 0.5 grows the view from half to full size; an
        // ObjectAnimator array is returned as Animator[] through array covariance.
        return new ObjectAnimator[] {xScaleAnimator, yScaleAnimator};
    }
}
