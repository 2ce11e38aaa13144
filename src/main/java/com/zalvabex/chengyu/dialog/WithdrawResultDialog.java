/*
 * Shows a draw result that back and outside touches cannot cancel; only the close button ends it.
 * A close click that passes ClickGuard calls onClose and then dismiss. The overridden dismiss
 * calls onDismissed before closing, so a button close always gives onClose followed by
 * onDismissed.
 */
package com.zalvabex.chengyu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.zalvabex.chengyu.R;
import com.zalvabex.chengyu.net.response.WithdrawChanceResponse;
import com.zalvabex.chengyu.support.ClickGuard;

/**
 * 抽奖结果弹窗：type 1 为现金礼包，其他为提现金额。只能由按钮关闭，关闭时回调 onClose。
 */
public class WithdrawResultDialog extends Dialog {
    private final ResultListener listener;

    public WithdrawResultDialog(Context context, ResultListener listener, WithdrawChanceResponse response) {
        super(context, R.style.Bd);
        setContentView(R.layout.dialog_withdraw_result);
        setCancelable(false);
        this.listener = listener;
        TextView title = findViewById(R.id.withdraw_result_title);
        TextView amount = findViewById(R.id.withdraw_result_amount);
        TextView close = findViewById(R.id.withdraw_result_close);
        title.setText(response.getType() == 1 ? "恭喜获得现金礼包" : "恭喜获得提现");
        // A null or empty amount leaves the layout's text; otherwise, for example, 0.3 is shown as
        // 0.3元.
        if (!TextUtils.isEmpty(response.getAmount())) {
            amount.setText(response.getAmount() + "元");
        }
        close.setOnClickListener(v -> {
            if (ClickGuard.isFastClick()) {
                return;
            }
            if (listener != null) {
                listener.onClose();
            }
            dismiss();
        });
    }

    /**
     * Every dismissal path, including calls from outside this class, reports onDismissed.
     */
    @Override
    public void dismiss() {
        if (listener != null) {
            listener.onDismissed();
        }
        super.dismiss();
    }

    public interface ResultListener {
        void onDismissed();

        void onClose();
    }
}
