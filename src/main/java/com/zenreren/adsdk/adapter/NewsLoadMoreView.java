/*
 * Binds the footer to generated layout and view resource ids; these ids are nonzero, so isReady
 * here follows the flag.
 */
package com.zenreren.adsdk.adapter;

import com.zenreren.adsdk.R;

public final class NewsLoadMoreView extends LoadMoreView {
    @Override
    public int getLayoutId() {
        return R.layout.C;
    }

    @Override
    protected int getFirstViewId() {
        return R.id.mk;
    }

    @Override
    protected int getSecondViewId() {
        return R.id.nk;
    }

    @Override
    protected int getThirdViewId() {
        return R.id.ok;
    }
}
