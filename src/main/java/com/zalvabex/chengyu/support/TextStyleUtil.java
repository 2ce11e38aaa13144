/*
 * Sets fake bold on the view's own paint, thickening strokes without changing the typeface.
 */
package com.zalvabex.chengyu.support;

import android.widget.TextView;

/**
 * 金额文字加粗
 */
public class TextStyleUtil {
    public static void applyStyle(TextView textView) {
        textView.getPaint().setFakeBoldText(true);
    }
}
