/*
 * Shows a centered dialog on a transparent window that closes only through its close icon, since
 * outside touches are disabled. The constructor inflates the layout first so findViewById can find
 * the icon, then sets window gravity and background before wiring the icon to dismiss.
 */
package com.zalvabex.chengyulibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.zalvabex.chengyulibrary.R;

/**
 * 居中显示、点击关闭图标即消失的弹框
 */
public class CloseDialog extends Dialog {

    public CloseDialog(@NonNull Context context) {
        super(context, R.style.ld);
        setContentView(R.layout.I);

        setCanceledOnTouchOutside(false);

        setWindowLayout();
        ImageView close = findViewById(R.id.I1);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void setWindowLayout() {
        Window window = this.getWindow();
        // getWindow may return null, so gravity and background are only applied when a window
        // exists; ColorDrawable(0) is fully transparent, removing the default dialog background.
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable(0));// 背景透明
        }
    }
}
