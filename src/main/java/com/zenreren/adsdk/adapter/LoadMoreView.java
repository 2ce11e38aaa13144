/*
 * Base for a load-more footer that shows at most one of three child views according to an integer
 * state, with the layout and view ids supplied by subclasses. Callers set the state, then call
 * updateViews on the footer's holder to apply visibility. A separate flag, stored by setFlag,
 * decides isReady whenever a first view exists.
 */
package com.zenreren.adsdk.adapter;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public abstract class LoadMoreView {

    public static final int STATE_DEFAULT = 1;
    public static final int STATE_FIRST = 2;
    public static final int STATE_SECOND = 3;
    public static final int STATE_THIRD = 4;

    /**
     * Starts at STATE_DEFAULT, which hides all three views; values outside 1 to 4 make updateViews
     * change nothing.
     */
    private int state = 1;

    private boolean flag = false;

    /**
     * A subclass returning 0 from getFirstViewId is always ready; otherwise readiness is whatever
     * setFlag last stored, which starts as false.
     */
    public final boolean isReady(){
        if (getFirstViewId() == 0){
            return true;
        }
        return flag;
    }

    @Deprecated
    public boolean isFlag() {
        return flag;
    }

    public final void setFlag(boolean flag) {
        this.flag = flag;
    }

    @LayoutRes
    public abstract int getLayoutId();

    @IdRes
    protected abstract int getFirstViewId();

    @IdRes
    protected abstract int getSecondViewId();

    @IdRes
    protected abstract int getThirdViewId();

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    private void applyFirstView(BaseViewHolder holder, boolean visible) {
        int firstViewId = getFirstViewId();
        // An id of 0 marks the first view as absent, so it is skipped; the second and third ids
        // are always applied.
        if (firstViewId != 0) {
            holder.setVisible(firstViewId, visible);
        }
    }

    private void applySecondView(BaseViewHolder holder, boolean visible) {
        holder.setVisible(getSecondViewId(), visible);
    }

    private void applyThirdView(BaseViewHolder holder, boolean visible) {
        holder.setVisible(getThirdViewId(), visible);
    }

    public void updateViews(BaseViewHolder holder) {
        switch (state) {
            // State numbering runs opposite to view numbering: STATE_FIRST shows the third view
            // and STATE_THIRD shows the first.
            case STATE_FIRST:
                applyThirdView(holder, true);
                applySecondView(holder, false);
                applyFirstView(holder, false);
                break;
            case STATE_SECOND:
                applyThirdView(holder, false);
                applySecondView(holder, true);
                applyFirstView(holder, false);
                break;
            case STATE_THIRD:
                applyThirdView(holder, false);
                applySecondView(holder, false);
                applyFirstView(holder, true);
                break;
            case STATE_DEFAULT:
                applyThirdView(holder, false);
                applySecondView(holder, false);
                applyFirstView(holder, false);

                break;
        }
    }
}
