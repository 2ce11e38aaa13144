/*
 * Offers a first-time withdrawal. It shows a fixed title, a fixed button text, and a message built
 * from string resource X5 formatted with the given money text and rendered as HTML. Tapping the
 * withdraw button calls onConfirm and then dismisses. Every dismissal, by any path, first calls
 * onDismissed. The close button is hidden and outside touches are ignored, so withdraw and the
 * back key are the ways out.
 */
package com.zalvabex.chengyu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvabex.chengyu.R;
import com.zalvabex.chengyu.support.ClickGuard;

public class NewbieWithdrawDialog extends Dialog {
    private Context context;
    private ActionListener listener;
    private TextView messageView;
    private TextView titleView;
    private ImageView closeButton;
    private TextView withdrawButton;
    private String moneyText;

    public NewbieWithdrawDialog(Context context, ActionListener listener, String money) {
        super(context, R.style.T3);
        setContentView(R.layout.t0);
        setCanceledOnTouchOutside(false);
        this.context = context;
        this.listener = listener;
        this.moneyText = money;
        // bindViews must run before bindListeners and bindContent, because both use the fields it
        // fills.
        bindViews();
        bindListeners();
        bindContent();
    }

    private void onCloseClicked(View view) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        dismiss();
    }

    private void onWithdrawClicked(View view) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        if (listener != null) {
            // onConfirm runs before dismiss, so a listener always sees onConfirm followed by
            // onDismissed.
            listener.onConfirm();
        }
        dismiss();
    }

    protected void bindListeners() {
        closeButton.setOnClickListener(view -> onCloseClicked(view));
        withdrawButton.setOnClickListener(view -> onWithdrawClicked(view));
    }

    protected void bindViews() {
        closeButton = findViewById(R.id.Do);
        titleView = findViewById(R.id.ap);
        messageView = findViewById(R.id.Io);
        withdrawButton = findViewById(R.id.Co);
        closeButton.setVisibility(View.GONE);
    }

    @Override
    public void dismiss() {
        if (listener != null) {
            listener.onDismissed();
        }
        super.dismiss();
    }

    protected void bindContent() {
        withdrawButton.setText("立即提现");
        titleView.setText("获得新手提现机会");
        // The guard skips the message text when context is null, leaving the layout's default.
        if (context != null) {
            String msg = context.getString(R.string.X5, moneyText);
            messageView.setText(Html.fromHtml(msg));
        }
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public interface ActionListener {
        void onDismissed();

        void onConfirm();
    }
}
