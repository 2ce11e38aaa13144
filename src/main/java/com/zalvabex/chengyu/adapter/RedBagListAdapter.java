/*
 * Renders red bag cells: status 1 shows an open label at full opacity, status 2 a claimed label,
 * and any other status a mm:ss countdown at half opacity. One countDownSec is shared by all locked
 * cells and is lowered once a second by a Runnable on the main thread, which redraws every cell.
 * When the count reaches zero it asks the listener to refresh. Detaching from the RecyclerView
 * cancels the tick. Clicks reach the listener only for status 1 items that pass ClickGuard.
 */
package com.zalvabex.chengyu.adapter;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalvabex.chengyu.R;
import com.zalvabex.chengyu.net.response.AnswerRedBagInfoResponse;
import com.zalvabex.chengyu.support.ClickGuard;

import java.util.List;
import java.util.Locale;

/**
 * 红包格子：可领取的点击后拆开，待解锁的显示倒计时，倒计时结束通知刷新
 */
public class RedBagListAdapter extends BaseQuickAdapter<AnswerRedBagInfoResponse.RedBaoInfo, BaseViewHolder> {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final OnRedBagListener listener;
    private int countDownSec;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Example: starting at 3, the ticks give 2, 1 and 0. At 0 the cells show 00:00, no
            // further tick is posted, and onRefresh fires once.
            countDownSec--;
            notifyDataSetChanged();
            if (countDownSec > 0) {
                handler.postDelayed(this, 1000);
            } else if (listener != null) {
                listener.onRefresh();
            }
        }
    };

    public RedBagListAdapter(int layoutResId, List<AnswerRedBagInfoResponse.RedBaoInfo> data, int countDownSec,
                             OnRedBagListener listener) {
        super(layoutResId, data);
        this.countDownSec = countDownSec;
        this.listener = listener;
        setOnItemClickListener((adapter, view, position) -> {
            AnswerRedBagInfoResponse.RedBaoInfo info = getData().get(position);
            if (info.getStatus() != 1 || ClickGuard.isFastClick()) {
                return;
            }
            if (listener != null) {
                listener.onRedBagClick(info, position);
            }
        });
        // With 0 or a negative value no tick runs, so onRefresh is never called from the adapter.
        if (countDownSec > 0) {
            handler.postDelayed(tick, 1000);
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, AnswerRedBagInfoResponse.RedBaoInfo item) {
        String text;
        if (item.getStatus() == 1) {
            text = "开";
        } else if (item.getStatus() == 2) {
            text = "已领";
        } else {
            // Negative values are clamped to 0; for example 125 seconds is shown as 02:05.
            int sec = Math.max(countDownSec, 0);
            text = String.format(Locale.ROOT, "%02d:%02d", sec / 60, sec % 60);
        }
        holder.setText(R.id.redbag_item_text, text);
        holder.itemView.setAlpha(item.getStatus() == 1 ? 1f : 0.5f);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        handler.removeCallbacks(tick);
    }

    public interface OnRedBagListener {
        void onRefresh();

        void onRedBagClick(AnswerRedBagInfoResponse.RedBaoInfo info, int position);
    }
}
