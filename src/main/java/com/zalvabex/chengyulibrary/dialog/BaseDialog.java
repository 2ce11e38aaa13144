/*
 * Base dialog that applies the ld style and J layout and stops outside touches from dismissing it;
 * subclasses may override disableOutsideTouch.
 */
package com.zalvabex.chengyulibrary.dialog;

import android.app.Dialog;
import android.content.Context;

import com.zalvabex.chengyulibrary.R;

public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context, R.style.ld);
        setContentView(R.layout.J);
        disableOutsideTouch();
    }

    protected void disableOutsideTouch() {
        setCanceledOnTouchOutside(false);
    }

}
