package com.kwad.sdk.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the Kuaishou ad SDK's entry point: hands out the load manager. The stand-in's ads
 * answer on the main looper and show plain views and dialogs.
 */
public class KsAdSDK {

    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    /**
     * This works without the init call that the real SDK needs before any load.
     */
    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }

    /**
     * The stand-in plays no video, so there is no player to pause or resume.
     */
    public static void pauseCurrentPlayer() {
    }

    public static void resumeCurrentPlayer() {
    }

    /** Posts on the main looper after delayMs. */
    static void post(Runnable task, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMs);
    }

    /** A plain view naming the network and the format. */
    static TextView plainView(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(255, 80, 0));
        view.setMinHeight(200);
        return view;
    }

    /** Shows a full-screen format as a plain dialog. */
    static Dialog showDialog(Activity activity, String text) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(plainView(activity, text));
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
