/**
 * Stand-in for the CSJ SDK's shared plumbing (also used by the GroMore stand-in, which mediates
 * CSJ): main-looper posts, the plain ad view and the plain full-screen dialog.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public final class StandIn {
    /** How long a shown full-screen ad or splash stays before it closes itself. */
    public static final long SHOW_MILLIS = 1000;

    private StandIn() {
    }

    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public static void later(Runnable task) {
        new Handler(Looper.getMainLooper()).postDelayed(task, SHOW_MILLIS);
    }

    /** A TextView naming the network and format on a solid background; a tap runs onClick. */
    public static TextView view(Context context, String label, final Runnable onClick) {
        TextView view = new TextView(context);
        view.setText(label);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF1F1F1F);
        view.setMinHeight(160);
        if (onClick != null) {
            view.setOnClickListener(v -> onClick.run());
        }
        return view;
    }

    /** Runs shown (posted) once the view is first attached to a window. */
    public static void onShown(View view, final Runnable shown) {
        if (view.isAttachedToWindow()) {
            post(shown);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                post(shown);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /** Shows a plain dialog with the content; after SHOW_MILLIS it dismisses itself and runs onClosed, unless dismissed before. */
    public static Dialog dialog(Activity activity, View content, final Runnable onClosed) {
        final Dialog dialog = new Dialog(activity);
        dialog.setCancelable(false);
        dialog.setContentView(content);
        dialog.show();
        later(() -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
                onClosed.run();
            }
        });
        return dialog;
    }
}
