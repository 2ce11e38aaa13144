/*
 * Footer load-state contract; page and count arrive as plain ints, and onLoadingChanged reports
 * both loading and hasMore so a footer can pick its state.
 */
package com.zenreren.adsdk.widget.recyclerview;

/**
 * Load state events of a list footer (start, error, done, change, complete, refresh).
 */
public interface LoadingCallback {

    void onLoadStart();

    void onLoadError();

    void onLoadingDone(boolean success, int page, int count);

    void onLoadingChanged(boolean loading, boolean hasMore, int page);

    void onComplete();

    void onRefresh();
}
