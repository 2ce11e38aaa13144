/*
 * Two static helpers that read the app's own package through the PackageManager. getRegisterTime
 * keeps one timestamp in SpUtils under a fixed key, so later calls return the stored value without
 * asking the PackageManager again; getMetaData turns any failure or missing key into an empty
 * string.
 */
package com.zenreren.adsdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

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
        // 0 is the unset marker; once a non-zero time is stored, this branch does not run again.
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

    /**
     * manifest 中 application 的 meta-data，没有时返回 ""
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(key) != null) {
                // String.valueOf gives the text of non-string values, e.g. an integer meta-data
                // value 5 becomes "5".
                return String.valueOf(info.metaData.get(key));
            }
        } catch (Exception ignored) {
        }
        return "";
    }
}
