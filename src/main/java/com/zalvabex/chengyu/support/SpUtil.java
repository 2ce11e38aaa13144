/*
 * Static pass-throughs to PrefsStore's static methods with no key prefix or extra logic, so a key
 * written here is read back unchanged by the library, and the reverse.
 */
package com.zalvabex.chengyu.support;

import android.content.Context;

import com.zalvabex.chengyulibrary.util.PrefsStore;

/**
 * 应用的偏好读写，存于答题库 PrefsStore 的同一文件，两边读写同一份值（如 SP_IS_SHOW_NEW_USER、SP_FIRST_ENTER）
 */
public class SpUtil {

    public static void putBoolean(Context context, String key, boolean value) {
        PrefsStore.saveBoolean(context, key, value);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return PrefsStore.getBoolean(context, key, defValue);
    }

    /**
     * Null values are forwarded as given; how they are stored is up to PrefsStore.
     */
    public static void putString(Context context, String key, String value) {
        PrefsStore.saveString(context, key, value);
    }

    public static String getString(Context context, String key, String defValue) {
        return PrefsStore.getString(context, key, defValue);
    }
}
