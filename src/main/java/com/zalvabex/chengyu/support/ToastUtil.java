/*
 * Every variant funnels into one private method that uses the application context, so a toast does
 * not depend on any Activity; showError and showTip are plain short toasts.
 */
package com.zalvabex.chengyu.support;

import android.widget.Toast;

import com.zalvabex.chengyu.application.MainApplication;

/**
 * Toast 提示（主线程调用）
 */
public class ToastUtil {

    public static void show(String msg) {
        showShort(msg);
    }

    public static void showShort(String msg) {
        toast(msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(String msg) {
        toast(msg, Toast.LENGTH_LONG);
    }

    public static void showError(String msg) {
        toast(msg, Toast.LENGTH_SHORT);
    }

    public static void showTip(String msg) {
        toast(msg, Toast.LENGTH_SHORT);
    }

    private static void toast(String msg, int duration) {
        // Null or empty text is dropped silently instead of showing a blank toast.
        if (msg == null || msg.isEmpty()) {
            return;
        }
        Toast.makeText(MainApplication.getInstance(), msg, duration).show();
    }
}
