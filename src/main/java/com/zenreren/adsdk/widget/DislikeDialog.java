/*
 * The dialog builds its content in code at onCreate: a vertical LinearLayout with one padded
 * TextView for each filter word of the DislikeInfo. Tapping a row passes that FilterWord to the
 * item listener, if one is set, and then dismisses the dialog. Listeners are read at click time,
 * not at creation, so they can be set any time before the tap. The personalization-prompt listener
 * is only stored by its setter.
 */
package com.zenreren.adsdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;

/**
 * 穿山甲信息流的不喜欢弹窗: one row per filter word; choosing one reports it and closes.
 */
public class DislikeDialog extends Dialog {

    private final DislikeInfo mDislikeInfo;
    private OnItemClickListener mOnItemClickListener;
    private OnPersonalizationPromptClickListener mOnPersonalizationPromptClickListener;

    public DislikeDialog(Context context, DislikeInfo dislikeInfo) {
        super(context);
        mDislikeInfo = dislikeInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // 16dp converted to px by hand; rows get 16dp at the sides and 8dp above and below, e.g.
        // 48px and 24px at density 3.
        int padding = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        // Null info or a null word list leaves the layout empty, and the dialog still shows with
        // no rows.
        if (mDislikeInfo != null && mDislikeInfo.getFilterWords() != null) {
            // The loop variable is final so each click listener captures its own row's word.
            for (final FilterWord word : mDislikeInfo.getFilterWords()) {
                TextView item = new TextView(getContext());
                item.setPadding(padding, padding / 2, padding, padding / 2);
                item.setText(word.getName());
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(word);
                        }
                        // Dismiss runs whether or not a listener is set, so any tap on a row
                        // closes the dialog.
                        dismiss();
                    }
                });
                layout.addView(item);
            }
        }
        setContentView(layout);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnPersonalizationPromptClickListener(OnPersonalizationPromptClickListener listener) {
        mOnPersonalizationPromptClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(FilterWord filterWord);
    }

    public interface OnPersonalizationPromptClickListener {
        void onClick(PersonalizationPrompt personalizationPrompt);
    }
}
