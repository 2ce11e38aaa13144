/*
 * Static wrappers over one private SharedPreferences file named "xz_ad_sp". The file is looked up
 * on every call through the application held by XzAdSdkManager, so that application must be set
 * before any method here runs. Writes use apply(), which updates memory at once and writes to disk
 * asynchronously, so a read straight after a put already sees the new value. clearAll removes
 * every key in that file.
 */
package com.zenreren.adsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenreren.adsdk.core.XzAdSdkManager;

public class SpUtils {
    private static final String SP_NAME = "xz_ad_sp";

    public static void clearAll() {
        getPrefs().edit().clear().apply();
    }

    public static boolean getBoolean(String key, boolean defVal) {
        return getPrefs().getBoolean(key, defVal);
    }

    public static int getInt(String key, int defVal) {
        return getPrefs().getInt(key, defVal);
    }

    public static long getLong(String key, long defVal) {
        return getPrefs().getLong(key, defVal);
    }

    /**
     * Returns defVal only when the key is absent; a value stored under that key with another type
     * makes the framework throw ClassCastException.
     */
    public static String getString(String key, String defVal) {
        return getPrefs().getString(key, defVal);
    }


    private static SharedPreferences getPrefs() {
        return XzAdSdkManager.get().getApplication().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void putBoolean(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).apply();
    }

    public static void putInt(String key, int value) {
        getPrefs().edit().putInt(key, value).apply();
    }

    public static void putLong(String key, long value) {
        getPrefs().edit().putLong(key, value).apply();
    }

    public static void putString(String key, String value) {
        getPrefs().edit().putString(key, value).apply();
    }

}
