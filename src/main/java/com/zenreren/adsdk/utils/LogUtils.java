/*
 * Static log switch plus level methods. Every message passes through String.valueOf, so a null
 * message is logged as "null" instead of failing. The aliases log, debug, logInfo, warn, error and
 * logE forward to d, info, w and e and share the same switch.
 */
package com.zenreren.adsdk.utils;

import android.util.Log;

/**
 * SDK log under the tag XzAdSdk. Silent until openLog(true).
 */
public class LogUtils {

    /**
     * Static and unsynchronised: one switch for the whole process, off by default.
     */
    private static boolean sOpenLog = false;

    public static void openLog(boolean open) {
        sOpenLog = open;
    }

    public static void log(String msg) {
        d(msg);
    }

    public static void debug(String msg) {
        d(msg);
    }

    public static void d(String msg) {
        if (sOpenLog) {
            Log.d(Constants.LOG_TAG, String.valueOf(msg));
        }
    }

    public static void info(String msg) {
        if (sOpenLog) {
            Log.i(Constants.LOG_TAG, String.valueOf(msg));
        }
    }

    public static void logInfo(String msg) {
        info(msg);
    }

    public static void w(String msg) {
        if (sOpenLog) {
            Log.w(Constants.LOG_TAG, String.valueOf(msg));
        }
    }

    public static void warn(String msg) {
        w(msg);
    }

    public static void e(String msg) {
        if (sOpenLog) {
            Log.e(Constants.LOG_TAG, String.valueOf(msg));
        }
    }

    public static void error(String msg) {
        e(msg);
    }

    public static void logE(String msg) {
        e(msg);
    }
}
