/*
 * Shows a centered ban notice that the user cannot cancel by back key or outside touch, with one
 * button that dismisses it. The constructor sets the layout, locks cancellation, adjusts the
 * window, then binds the texts. bindContent looks its views up in that layout, so it must run
 * after setContentView.
 */
package com.zalvabex.chengyu.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.common.utils.StringUtil;
import com.zalvabex.chengyu.R;

/**
 * 封禁设备弹窗
 */
public class DeviceBannedDialog extends Dialog {
    private String tag = "CheckVersionDialog";
    private final Activity activity;
    private TextView exitButton;

    public DeviceBannedDialog(@NonNull Activity activity, String message) {
        super(activity, R.style.Bd);
        setContentView(R.layout.n0);
        this.activity = activity;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Returning true for KEYCODE_BACK consumes the back key; other keys return false and keep
        // their default handling.
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        setupWindow();
        bindContent(message);
    }

    private void setupWindow() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
            // A transparent window background lets the content's own background image, set in
            // bindContent, give the dialog its visible shape.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private void bindContent(String message) {
        TextView messageView = findViewById(R.id.zx);
        TextView newTips = findViewById(R.id.Ax);
        TextView descView = findViewById(R.id.Ix);
        LinearLayout content = findViewById(R.id.eo);
        content.setBackgroundResource(R.mipmap.z3);
        // The description and extra tip views are hidden, leaving only the message and the button.
        descView.setVisibility(View.GONE);
        newTips.setVisibility(View.GONE);
        // The supplied message is shown unless StringUtil.isEmpty(message) holds, in which case a
        // fixed ban notice is used.
        if (!StringUtil.isEmpty(message)) {
            messageView.setText(message);
        } else {
            messageView.setText("由于您的非法操作，该设备已被禁用");
        }
        exitButton = findViewById(R.id.h1);
        exitButton.setText("退出APP");
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button labelled as exiting only calls dismiss() here.
                dismiss();
            }
        });
    }
}
