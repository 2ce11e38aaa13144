/*
 * A blocking notice for a disabled device that shows the supplied reason, or a fixed default text
 * when none is given. Cancel, outside touches and the back key are all suppressed, so the single
 * button, which dismisses the dialog, is the only way to close it. The title and description views
 * of the layout are hidden, and its background is replaced with the mipmap image d.
 */
package com.zalvabex.chengyu.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zalvabex.chengyu.R;

public class DeviceBannedDialog2 extends Dialog {
    private final Activity activity;
    private String tag = "CheckVersionDialog";

    private TextView exitButton;

    public DeviceBannedDialog2(@NonNull Activity activity,String reason) {
        super(activity, R.style.Bd);
        setContentView(R.layout.n0);
        this.activity = activity;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Returning true consumes the back key on top of setCancelable(false). Every other key is
        // passed through.
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        // The window is configured before the content is bound. Both steps need setContentView to
        // have run first.
        setupWindow();

        bindContent(reason);
    }

    private void setupWindow() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private void bindContent(String content) {
        TextView contentView = findViewById(R.id.zx);
        TextView title = findViewById(R.id.Ax);
        TextView descView = findViewById(R.id.Ix);
        LinearLayout layout = findViewById(R.id.eo);
        layout.setBackgroundResource(R.mipmap.d);
        // Hiding the title and description leaves only the reason text and the button visible.
        descView.setVisibility(View.GONE);
        title.setVisibility(View.GONE);

        // A null or empty reason falls back to the built-in message.
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        } else {
            contentView.setText("由于您的非法操作，该设备已被禁用");
        }
        exitButton = findViewById(R.id.h1);
        // The button text is set in code, so the layout's own label for h1 is replaced.
        exitButton.setText("退出APP");
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
