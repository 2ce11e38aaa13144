/*
 * Shows a fixed layout that stays up until code dismisses it. Outside touches are disabled and
 * onBackPressed is overridden with an empty body, so the back key cannot close it.
 */
package com.zalvabex.chengyu.dialog;

import android.app.Dialog;
import android.content.Context;

import com.zalvabex.chengyu.R;

public class NonDismissibleDialog extends Dialog {
    public NonDismissibleDialog(Context context) {
        super(context, R.style.Bd);
        setContentView(R.layout.q0);
        setCanceledOnTouchOutside(false);
        disableOutsideCancel();
    }

    protected void disableOutsideCancel() {
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onBackPressed() {
        // Back presses are ignored
    }
}
