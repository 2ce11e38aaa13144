package com.zenreren.sdk.aip.core;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the stt SDK's ThreadUtil: the SDK's work and callbacks run on the main looper.
 */
public class ThreadUtil {

    public static Handler getHandler() {
        return new Handler(Looper.getMainLooper());
    }

    public static void post(Runnable task) {
        getHandler().post(task);
    }
}
