package com.baidu.mobads.sdk.api;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in helpers shared by the Baidu ad SDK stand-ins: main-looper posts, the plain view and the
 * plain dialog they show.
 */
final class BaiduStandIn {
    static final String ERROR_AD_PLACE_ID = "广告位id为空";

    private BaiduStandIn() {
    }

    static boolean isEmptyId(String adPlaceId) {
        return TextUtils.isEmpty(adPlaceId);
    }

    static void post(Runnable task, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMs);
    }

    static TextView plainView(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(41, 98, 255));
        view.setMinHeight(200);
        return view;
    }

    static Dialog showDialog(Context context, String text) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(plainView(context, text));
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
