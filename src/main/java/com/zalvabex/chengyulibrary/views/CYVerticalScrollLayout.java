/*
 * Rotates its child views as a vertical ticker. Each child slides up from below over 500 ms while
 * the previous one slides out above. A new child comes in every 3000 ms. Flipping starts once a
 * second child is added.
 */
package com.zalvabex.chengyulibrary.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

/**
 * 竖向滚动播报: 子 view 逐条向上滚动轮播，每条停留 3 秒。
 */
public class CYVerticalScrollLayout extends ViewFlipper {

    public CYVerticalScrollLayout(Context context) {
        this(context, null);
    }

    public CYVerticalScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
        setFlipInterval(3000);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // 两条以上才轮播
        if (getChildCount() > 1) {
            startFlipping();
        }
    }

    private static Animation slide(float fromY, float toY) {
        // RELATIVE_TO_SELF makes the y values fractions of the view's own height: slide(1f, 0f)
        // enters from one height below, and slide(0f, -1f) leaves one height upward.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }
}
