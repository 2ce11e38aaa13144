/*
 * A centred dialog with a transparent window background whose only control is a close button.
 * Touches outside do not close it. The layout is inflated first so that setupWindow and
 * bindListener find the window and the button.
 */
package com.zalvabex.chengyu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.zalvabex.chengyu.R;

public class CloseOnlyDialog extends Dialog {

    public CloseOnlyDialog(@NonNull Context context) {
        super(context, R.style.Bd);
        setContentView(R.layout.p0);
        setCanceledOnTouchOutside(false);
        setupWindow();
        bindListener();
    }

    private void setupWindow() {
        Window window = getWindow();
        // getWindow is allowed to return null, so the layout changes are skipped in that case. The
        // transparent background lets the layout's own shape show without the default dialog
        // frame.
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private void bindListener() {
        ImageView closeButton = findViewById(R.id.s4);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing is unconditional; there is no click guard or callback here.
                dismiss();
            }
        });
    }
}
