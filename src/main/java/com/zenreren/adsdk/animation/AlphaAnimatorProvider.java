/*
 * Supplies one alpha animator that fades a view from a chosen starting opacity to fully opaque,
 * starting from transparent by default.
 */
package com.zenreren.adsdk.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class AlphaAnimatorProvider implements AnimatorProvider {
    private static final float DEFAULT_START_ALPHA = 0f;

    private final float startAlpha;

    public AlphaAnimatorProvider() {
        this(DEFAULT_START_ALPHA);
    }

    public AlphaAnimatorProvider(float startAlpha) {
        this.startAlpha = startAlpha;
    }

    @Override
    public Animator[] createAnimators(View view) {
        // With startAlpha 0.5 the view animates from half to full opacity.
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", startAlpha, 1f);
        return new Animator[] {alphaAnimator};
    }
}
