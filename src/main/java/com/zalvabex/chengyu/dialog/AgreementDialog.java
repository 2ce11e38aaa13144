/*
 * Shows a consent prompt with a checkbox, an agree button and two text links that open the user
 * agreement and privacy pages through AppHelper.openWebPage. The agree button reads the checkbox
 * and reports the result to the AgreementListener: onAgree when it is ticked, onDisagree
 * otherwise. The dialog closes in both cases. Every click handler first asks
 * ClickGuard.isFastClick, so rapid repeated taps are dropped before any work is done.
 */
package com.zalvabex.chengyu.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zalvabex.chengyu.R;
import com.zalvabex.chengyu.support.AppHelper;
import com.zalvabex.chengyu.support.ClickGuard;

public class AgreementDialog extends Dialog {
    /**
     * Stored as a Context but cast to Activity when a link is opened, so callers must pass an
     * Activity or the link clicks throw ClassCastException.
     */
    private Context context;
    private AgreementListener listener;

    public AgreementDialog(@NonNull Context context, AgreementListener listener) {
        super(context, R.style.T3);
        setContentView(R.layout.r0);
        this.context = context;
        this.listener = listener;
        // Views can only be looked up after setContentView has inflated the layout, so bindViews
        // must stay after it.
        bindViews();
    }

    private void bindViews() {
        ImageView agreeButton = findViewById(R.id.po);
        CheckBox checkBox = findViewById(R.id.qo);
        TextView userAgreementView = findViewById(R.id.so);
        TextView privacyView = findViewById(R.id.ro);
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                boolean isCheck = checkBox.isChecked();
                // Either branch ends in dismiss. A null listener only skips the callback, so the
                // dialog still closes.
                if (isCheck) {
                    if (listener != null) {
                        listener.onAgree();
                    }
                    dismiss();
                } else {
                    if (listener != null) {
                        listener.onDisagree();
                    }
                    dismiss();
                }
            }
        });
        userAgreementView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                // The context cast happens at click time, not at construction, so a non-Activity
                // context fails only when a link is tapped.
                AppHelper.getInstance().openWebPage((Activity) context,
                        "http://toolapi.example/agreement/userAgreement?sysname=chengyu");
            }
        });
        privacyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                AppHelper.getInstance().openWebPage((Activity) context,
                        "http://toolapi.example/agreement/privacy?sysname=chengyu");
            }
        });
    }

    public interface AgreementListener {
        void onAgree();

        void onDisagree();
    }
}
