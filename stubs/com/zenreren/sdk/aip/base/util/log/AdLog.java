package com.zenreren.sdk.aip.base.util.log;

import android.util.Log;

/**
 * Stand-in for the stt SDK's AdLog: debug logging through android.util.Log.
 */
public class AdLog {

    public static void print(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void printf(String tag, String format, Object... args) {
        Log.d(tag, String.format(format, args));
    }
}
