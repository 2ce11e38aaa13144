/*
 * Adapter that shows each character of a CYQuestionItemInfo list as a tappable text cell and
 * reports taps to an OnAnswerClickListener by position. It never changes an item's selected flag
 * itself. To change what a cell shows, the listener owner must update the item and refresh the
 * adapter.
 */
package com.zalvabex.chengyulibrary.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zalvabex.chengyulibrary.R;
import com.zalvabex.chengyulibrary.net.response.CYQuestionItemInfo;

public class CYAnswerItemListAdapter extends BaseRVAdapter<CYQuestionItemInfo,CYAnswerItemListAdapter.AnswerViewHolder> {

    private OnAnswerClickListener answerClickListener;

    public CYAnswerItemListAdapter(OnAnswerClickListener answerClickListener) {
        this.answerClickListener = answerClickListener;
    }

    @SuppressLint("RtlHardcoded")
    @Override
    public void onBindViewHolder(@NonNull AnswerViewHolder holder, @SuppressLint("RecyclerView") int position) {

        // RecyclerView binds only positions below getItemCount, which is zero while items is null,
        // so items is set whenever this runs.
        CYQuestionItemInfo itemInfo = items.get(position);

        if(itemInfo != null) {

            String char_text = itemInfo.getChar_txt();
            itemInfo.getIndex();

            // Unselected cells show their character and accept taps. Selected cells become
            // INVISIBLE, which keeps their space so the cells around them stay in place, and stop
            // taking clicks.
            if(!itemInfo.isSelected()) {
                holder.textView.setVisibility(View.VISIBLE);
                holder.textView.setText(char_text);
                holder.textView.setClickable(true);
            }else {
               holder.textView.setVisibility(View.INVISIBLE);
               holder.textView.setClickable(false);
            }

            // A new listener is attached on every bind and replaces the one a recycled view
            // carried. It reports the position given at bind time.
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(answerClickListener != null) {
                        answerClickListener.onAnswerClick(position);
                    }
                }
            });

        }
    }

    public void updateSelection(int position,boolean isSelected) {

    }


    @NonNull
    @Override
    public AnswerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        Context context = parent.getContext();
        // This fills the base class's context field. RecyclerView creates a holder before it binds
        // one, so the field is set before the first bind.
        this.context = context;

        View view = LayoutInflater.from(context).inflate(R.layout.N,null);

        return new AnswerViewHolder(view);
    }


    class AnswerViewHolder extends BaseRVAdapter.ViewHolder {

        public TextView textView;

        public AnswerViewHolder(@NonNull View itemView) {
            super(itemView);

            textView = itemView.findViewById(R.id.n2);
        }
    }

    public interface OnAnswerClickListener {
        void onAnswerClick(int position);
    }

}
