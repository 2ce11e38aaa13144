/*
 * Records every callback of the SDK's many ad listeners as one short word in a shared list, so a
 * test can pass one Rec as any kind of listener and check the words afterwards. Callbacks that
 * carry a value also keep the latest one in a public field (a shown, clicked or closed model, a
 * data object, a view or an error message), overwriting any earlier value. Tests wait for a word
 * with has, then check a sequence with inOrder or by comparing events.toString() with a literal
 * list. Several callbacks share one word, so a word names the kind of event, not which interface
 * fired it.
 */
package com.zenreren.adsdk;

import android.view.View;

import com.kwad.sdk.api.KsContentPage;
import com.zenreren.adsdk.callback.IXzBannerAdListener;
import com.zenreren.adsdk.callback.IXzFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzFeedNativeAdListener;
import com.zenreren.adsdk.callback.IXzInterstitialAdListener;
import com.zenreren.adsdk.callback.IXzKsContentPageAdListener;
import com.zenreren.adsdk.callback.IXzNativeAdInteractionListener;
import com.zenreren.adsdk.callback.IXzPreloadFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzPreloadFeedExpressAdResultListener;
import com.zenreren.adsdk.callback.IXzPreloadInteractionAdResultListener;
import com.zenreren.adsdk.callback.IXzPreloadRewardVideoResultListener;
import com.zenreren.adsdk.callback.IXzRewardVideoAdListener;
import com.zenreren.adsdk.callback.IXzSplashAdListener;
import com.zenreren.adsdk.model.XzAdCallbackModel;
import com.zenreren.adsdk.model.cpu.XzNativeCpuModel;

import java.util.ArrayList;
import java.util.List;

/** What a caller's listener receives, in order, as short words ("loaded", "show", "error", ...). */
@SuppressWarnings("rawtypes")
public class Rec implements IXzSplashAdListener, IXzRewardVideoAdListener, IXzInterstitialAdListener,
        IXzBannerAdListener, IXzFeedExpressAdListener, IXzFeedNativeAdListener, IXzKsContentPageAdListener,
        IXzPreloadRewardVideoResultListener, IXzPreloadInteractionAdResultListener,
        IXzPreloadFeedExpressAdResultListener, IXzPreloadFeedExpressAdListener, IXzNativeAdInteractionListener {

    /**
     * Only ever grows. Each test load creates a fresh Rec, so exact comparisons such as "[loaded,
     * show, close]" see only that load's words.
     */
    public final List<String> events = new ArrayList<>();
    public XzAdCallbackModel shown;
    public XzAdCallbackModel clicked;
    public XzAdCallbackModel closed;
    /**
     * Holds the object from onAdLoaded(Object) or the KsContentPage from onLoadSuccess, whichever
     * came last.
     */
    public Object data;
    /**
     * Set by both onDrawAdLoad and onAdLoaded(View).
     */
    public View view;
    /**
     * The last message from onAdControlError, onAdError, onLoadError or preloadFailed.
     */
    public String error;

    private void on(String e) {
        events.add(e);
    }

    public boolean has(String e) {
        return events.contains(e);
    }

    /** True when the events hold these, in this order (others may come between). */
    public boolean inOrder(String... expected) {
        // Greedy subsequence match: i counts how many expected words have been found in order.
        // Example: events [loaded, click, show, close] with expected (loaded, show, close) moves i
        // to 1, skips click, then reaches 2 and 3, so the result is true. With no arguments the
        // result is always true.
        int i = 0;
        for (String e : events) {
            if (i < expected.length && e.equals(expected[i])) {
                i++;
            }
        }
        return i == expected.length;
    }

    @Override public void onAdControlError(String msg) { error = msg; on("control"); }
    @Override public void onAdLoaded() { on("loaded"); }
    @Override public void onAdShow(XzAdCallbackModel m) { shown = m; on("show"); }
    @Override public void onAdClick(XzAdCallbackModel m) { clicked = m; on("click"); }
    @Override public void onAdClose(XzAdCallbackModel m) { closed = m; on("close"); }
    @Override public void onAdError(String msg) { error = msg; on("error"); }
    @Override public void onAdSkip() { on("skip"); }
    @Override public void onAdReward() { on("reward"); }
    @Override public void onVideoComplete() { on("complete"); }
    @Override public void onVideoCached() { on("cached"); }
    @Override public void onVideoCacheFailed(int code, String msg) { on("cacheFailed"); }
    /**
     * These four callbacks record nothing, so they never appear in events.
     */
    @Override public void onADStatusChanged() { }
    @Override public void onADLeftApplication() { }
    @Override public void onADOpenOverlay() { }
    @Override public void onADCloseOverlay() { }
    @Override public void onAdLoaded(XzNativeCpuModel m) { on("loaded"); }
    @Override public void onRenderSuccess() { on("render"); }
    @Override public void onRenderFail() { on("renderFail"); }
    @Override public void onDrawAdLoad(View v) { view = v; on("draw"); }
    @Override public void onAdLoaded(Object d) { data = d; on("data"); }
    @Override public void onLoadSuccess(KsContentPage page) { data = page; on("page"); }
    @Override public void onLoadError(String msg) { error = msg; on("error"); }
    @Override public void preloadSuccess() { on("preloaded"); }
    @Override public void preloadFailed(String msg) { error = msg; on("preloadFailed"); }
    @Override public void onAdLoaded(View v) { view = v; on("view"); }
    @Override public void onAdClose() { on("close"); }
}
