package com.zenreren.sdk.aip.core;

import android.content.Context;

/**
 * Stand-in for the stt SDK's AdContext: the application context, kept by each ad created.
 */
public class AdContext {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
