/*
 * Reads the display metrics on every call, so the width follows the current orientation.
 */
package com.zalvabex.chengyulibrary.util;

import android.content.Context;

/**
 * 屏幕尺寸与 dp 换算
 */
public class DisplayUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dp2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to nearest: 10dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * density + 0.5f);
    }
}
