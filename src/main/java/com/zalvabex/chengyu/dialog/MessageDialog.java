/*
 * A centred dialog with a transparent background that shows one message and closes from its close
 * icon. Touches outside do not close it. The message is bound once in the constructor and never
 * updated afterwards.
 */
package com.zalvabex.chengyu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zalvabex.chengyu.R;

public class MessageDialog extends Dialog {
    public MessageDialog(@NonNull Context context, String msg) {
        super(context, R.style.Bd);
        setContentView(R.layout.y0);
        setCanceledOnTouchOutside(false);
        setupWindow();
        bindMessage(msg);
    }

    /**
     * The transparent background removes the default dialog frame, so only the layout's own shape
     * is drawn. The window is skipped when getWindow returns null.
     */
    private void setupWindow() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private void bindMessage(String msg) {
        TextView content = findViewById(R.id.pv);
        ImageView close = findViewById(R.id.nv);
        // With a null or empty msg, the text view keeps whatever the layout defines instead of
        // being cleared.
        if (!TextUtils.isEmpty(msg)) {
            content.setText(msg);
        }
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon always dismisses, with no callback to the caller.
                dismiss();
            }
        });
    }
}
