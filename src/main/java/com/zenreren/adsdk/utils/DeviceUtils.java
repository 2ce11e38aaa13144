package com.zenreren.adsdk.utils;

import android.content.Context;

/**
 * 设备信息
 */
public class DeviceUtils {

    /**
     * The stored register time; the first call stores the app's first install time (now if that
     * cannot be read).
     */
    public static long getRegisterTime(Context context) {
        long registerTime = SpUtils.getLong(Constants.SP_DEVICE_REGISTER_TIME_KEY, 0L);
        if (registerTime == 0L) {
            try {
                registerTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
            } catch (Throwable t) {
                registerTime = System.currentTimeMillis();
            }
            SpUtils.putLong(Constants.SP_DEVICE_REGISTER_TIME_KEY, registerTime);
        }
        return registerTime;
    }
}
