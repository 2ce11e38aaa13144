/*
 * One static timer is shared by every caller in the process.
 */
package com.zalvabex.chengyulibrary.utils;

import android.os.SystemClock;

/**
 * 防止重复点击: 距上次有效点击不足 500ms 的点击视为快速点击
 */
public class FastClickUtil {

    private static final long MIN_CLICK_DELAY_TIME = 500;
    private static long lastClickTime;

    public static boolean isFastClick() {
        long time = SystemClock.elapsedRealtime();
        // Rejected clicks leave lastClickTime alone: clicks at 1000, 1300 and 1600ms give pass,
        // fast, pass, as 1600-1000=600.
        if (lastClickTime != 0 && time - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
