/*
 * Static shortcut that asks the XzAdSdkManager singleton for its Application on every call,
 * caching nothing.
 */
package com.zenreren.adsdk.utils;

import android.app.Application;

import com.zenreren.adsdk.core.XzAdSdkManager;

/**
 * The Application given to initSdk; null before it.
 */
public class AppContextUtils {

    public static Application getAppContext() {
        return XzAdSdkManager.get().getApplication();
    }
}
