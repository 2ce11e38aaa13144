/*
 * Adapter for question cells, each drawn from two CYQuestionItemInfo fields. is_hide picks a fixed
 * character (0), a fillable blank (1) or an empty space (any other value). state picks one of
 * three background and colour pairs: 0, 1, or any other value. A selected blank also shows the
 * CYMoveAroundFrameLayout overlay. Taps go to OnQuestionClickListener by position. Binding never
 * writes to items, so the caller changes item fields and refreshes the adapter.
 */
package com.zalvabex.chengyulibrary.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zalvabex.chengyulibrary.R;
import com.zalvabex.chengyulibrary.net.response.CYQuestionItemInfo;
import com.zalvabex.chengyulibrary.views.CYMoveAroundFrameLayout;

public class CYQuestionItemListAdapter extends BaseRVAdapter<CYQuestionItemInfo,CYQuestionItemListAdapter.QuestionViewHolder>{

    private OnQuestionClickListener questionClickListener;

    public CYQuestionItemListAdapter(OnQuestionClickListener questionClickListener) {
        this.questionClickListener = questionClickListener;
    }

    @SuppressLint("RtlHardcoded")
    @Override
    public void onBindViewHolder(@NonNull QuestionViewHolder holder, @SuppressLint("RecyclerView") int position) {

        CYQuestionItemInfo itemInfo = items.get(position);

        if(itemInfo != null) {

            String char_text = itemInfo.getChar_txt();
            itemInfo.getIndex();
            int hide = itemInfo.getIs_hide();

            int state = itemInfo.getState();

            // A fixed cell needs both is_hide 0 and non-empty text. An is_hide 0 item with empty
            // text falls through to the last branch and is hidden.
            if(hide == 0 && !TextUtils.isEmpty(char_text)) { // 正常状态
                holder.textView.setVisibility(View.VISIBLE);
                holder.textView.setText(char_text);
                if(state == 1) {//正确
                    holder.textView.setBackgroundResource(R.mipmap.n);
                    // context was filled in by onCreateViewHolder, which runs before the first
                    // bind of any holder.
                    holder.textView.setTextColor(context.getResources().getColor(R.color.T4));
                } else if(state == 2) {//错误
                    holder.textView.setBackgroundResource(R.mipmap.m);
                    holder.textView.setTextColor(context.getResources().getColor(R.color.l0));
                } else {//未选择
                    holder.textView.setBackgroundResource(R.mipmap.o);
                    holder.textView.setTextColor(context.getResources().getColor(R.color.H));
                }
                // Every branch sets the overlay's visibility, because a recycled holder may still
                // show it from its previous item.
                holder.moveLayout.setVisibility(View.INVISIBLE);
            }
            else if(hide == 1){// 可选择状态

                holder.textView.setVisibility(View.VISIBLE);

                // An unfilled blank shows no text. When selected it gets a distinct drawable and
                // the overlay; otherwise it gets the background used for state-0 fixed cells.
                if(state == 0) {
                    holder.textView.setText("");
                    if(itemInfo.isSelected()) {
                        holder.moveLayout.setVisibility(View.VISIBLE);
                        holder.textView.setBackgroundResource(R.drawable.r1);
                    }else {
                        holder.moveLayout.setVisibility(View.INVISIBLE);
                        holder.textView.setBackgroundResource(R.mipmap.o);
                    }
                }else {
                    holder.textView.setText(char_text);

                    if(state == 1) {//正确
                        holder.textView.setBackgroundResource(R.mipmap.n);
                        holder.textView.setTextColor(context.getResources().getColor(R.color.T4));
                        holder.moveLayout.setVisibility(View.INVISIBLE);
                    } else {
                        holder.textView.setTextColor(context.getResources().getColor(R.color.l0));
                        if(itemInfo.isSelected()) {
                            holder.textView.setBackgroundResource(R.drawable.o1);
                            holder.moveLayout.setVisibility(View.VISIBLE);
                        }else {
                            holder.textView.setBackgroundResource(R.mipmap.m);
                            holder.moveLayout.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }else {
                holder.moveLayout.setVisibility(View.INVISIBLE);
                holder.textView.setVisibility(View.INVISIBLE);
            }

            // Filled blanks in state 2 use 24sp and every other cell uses 26sp. The size is set on
            // every bind, so a recycled view never keeps the smaller size, e.g. a view moving from
            // hide 1/state 2 to hide 0 goes back to 26.
            if(hide == 1 && state == 2) {
                holder.textView.setTextSize(24);
            }else {
                holder.textView.setTextSize(26);
            }

            // The listener is re-attached on each bind, so a recycled view reports the position of
            // the item it now shows.
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(questionClickListener != null) {
                        questionClickListener.onQuestionClick(position);
                    }
                }
            });

        }
    }

    public void updateSelection(int position,boolean isSelected) {

    }

    @NonNull
    @Override
    public QuestionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.O,null);

        return new QuestionViewHolder(view);
    }

    class QuestionViewHolder extends BaseRVAdapter.ViewHolder {

        public CYMoveAroundFrameLayout moveLayout;
        public TextView textView;

        public QuestionViewHolder(@NonNull View itemView) {
            super(itemView);

            moveLayout = itemView.findViewById(R.id.gm);
            textView = itemView.findViewById(R.id.o2);

        }
    }

    public interface OnQuestionClickListener {
        void onQuestionClick(int position);
    }

}
