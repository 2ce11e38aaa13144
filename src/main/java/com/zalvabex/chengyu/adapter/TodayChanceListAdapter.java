/*
 * Binds each withdrawal chance to a row with correct/total answers as text and a progress bar,
 * plus a status label. The server's status_desc wins, and the label is chosen from chance_status
 * only when status_desc is empty.
 */
package com.zalvabex.chengyu.adapter;

import android.text.TextUtils;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalvabex.chengyu.R;
import com.zalvabex.chengyu.net.response.WithDrawChanceInfo;

import java.util.List;

/**
 * 今日提现机会：答题进度与状态
 */
public class TodayChanceListAdapter extends BaseQuickAdapter<WithDrawChanceInfo, BaseViewHolder> {

    public TodayChanceListAdapter(int layoutResId, List<WithDrawChanceInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, WithDrawChanceInfo item) {
        holder.setText(R.id.chance_item_progress, "答对" + item.getRightnum() + "/" + item.getTotalnum() + "题");
        ProgressBar progressBar = holder.getView(R.id.chance_item_bar);
        // The max is set before the progress because ProgressBar clamps progress to the current
        // max, which on a recycled row may still be a smaller value.
        progressBar.setMax(item.getTotalnum());
        progressBar.setProgress(item.getRightnum());
        String status = item.getStatus_desc();
        if (TextUtils.isEmpty(status)) {
            // 1 可提现，2 已领取，其他继续答题
            status = item.getChance_status() == 1 ? "去提现" : item.getChance_status() == 2 ? "已领取" : "继续答题";
        }
        holder.setText(R.id.chance_item_status, status);
    }
}
