package com.zenreren.adsdk.animation;

import android.animation.Animator;
import android.view.View;

/**
 * Implementations here build new animators on every call. The caller starts and times them.
 */
public interface AnimatorProvider {

    /**
     * Creates the animators to play on the given view.
     */
    Animator[] createAnimators(View view);
}
