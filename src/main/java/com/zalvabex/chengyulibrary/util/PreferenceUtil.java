/*
 * One-line delegate to PrefsStore.getBoolean, so a value saved through the app's SpUtil reads back
 * here under the same key.
 */
package com.zalvabex.chengyulibrary.util;

import android.content.Context;

/**
 * The library's preference reads by the app's name; the values live in PrefsStore's file.
 */
public class PreferenceUtil {

    public static boolean getBoolean(Context context, String key, boolean value) {
        return PrefsStore.getBoolean(context, key, value);
    }
}
