/*
 * Supplies one alpha animator that fades a view in from a configurable starting opacity to fully
 * opaque; the no-argument constructor starts from fully transparent.
 */
package com.zenreren.adsdk.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.zenreren.adsdk.animation.AnimatorProvider;

public class FadeAnimatorProvider implements AnimatorProvider {

    private static final float DEFAULT_START_ALPHA = 0f;

    private final float startAlpha;

    public FadeAnimatorProvider() {
        this(DEFAULT_START_ALPHA);
    }

    public FadeAnimatorProvider(float startAlpha) {
        this.startAlpha = startAlpha;
    }

    @Override
    public Animator[] createAnimators(View view) {
        // The range runs from startAlpha to 1, so 0.3 fades from 30% to full opacity.
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", startAlpha, 1f);
        return new Animator[]{alphaAnimator};
    }
}
