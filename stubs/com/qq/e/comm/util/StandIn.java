/** Stand-in for the GDT SDK's shared plumbing: main-looper posts, the plain ad view and the plain full-screen dialog. */
package com.qq.e.comm.util;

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

    /** The answer to a request without a position id. */
    public static AdError emptyPosId() {
        return new AdError(4001, "posId is empty");
    }

    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public static void later(Runnable task) {
        new Handler(Looper.getMainLooper()).postDelayed(task, SHOW_MILLIS);
    }

    /** A TextView naming the network and format on a solid background; a tap runs onClick. */
    public static TextView view(Context context, String format, final Runnable onClick) {
        TextView view = new TextView(context);
        view.setText("GDT " + format);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF2F6BD8);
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

    /** Shows a plain dialog; after SHOW_MILLIS it dismisses itself and runs onClosed, unless dismissed before. */
    public static Dialog dialog(Activity activity, String format, Runnable onClick, final Runnable onClosed) {
        final Dialog dialog = new Dialog(activity);
        dialog.setCancelable(false);
        dialog.setContentView(view(activity, format, onClick));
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
