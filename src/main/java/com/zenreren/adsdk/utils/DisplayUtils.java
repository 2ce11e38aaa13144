/*
 * Pixel and dp conversions from the context's display density, rounded by adding 0.5 before
 * truncation.
 */
package com.zenreren.adsdk.utils;

import android.content.Context;

/**
 * 屏幕尺寸换算
 */
public class DisplayUtils {

    public static int dp2px(Context context, float dp) {
        // E.g. 10dp at density 2.75 gives 27.5 + 0.5 = 28px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * A pixel size in dp, the unit the ad slots take.
     */
    public static int adjustToScreen(Context context, int px) {
        // E.g. 1080px at density 3 gives 360dp.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
