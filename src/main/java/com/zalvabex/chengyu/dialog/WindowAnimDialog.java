/*
 * A full-width, centred dialog that opens and closes with window animation style Ad and offers
 * only a close button. Clicking close notifies the CloseCallback and then cancels the dialog.
 */
package com.zalvabex.chengyu.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.zalvabex.chengyu.R;

public class WindowAnimDialog extends Dialog {
    private final Activity activity;
    /**
     * Must be non-null, because the close click calls it without a check.
     */
    private CloseCallback callback;

    public WindowAnimDialog(@NonNull Activity activity, CloseCallback callback) {
        super(activity, R.style.Bd);
        this.activity = activity;
        setContentView(R.layout.J0);
        setCanceledOnTouchOutside(false);
        this.callback = callback;
        setupWindow();
        bindCloseButton();
    }

    private void setupWindow() {
        Window window = getWindow();
        window.setWindowAnimations(R.style.Ad);
        window.setGravity(Gravity.CENTER);
        // Clearing the decor view padding together with a MATCH_PARENT width lets the content
        // reach the screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    private void bindCloseButton() {
        ImageView closeButton = findViewById(R.id.E5);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClose();
                // cancel, unlike dismiss, also runs any OnCancelListener before the dialog is
                // dismissed, and it runs after onClose.
                cancel();
            }
        });
    }

    public static interface CloseCallback {
        void onClose();
    }
}
