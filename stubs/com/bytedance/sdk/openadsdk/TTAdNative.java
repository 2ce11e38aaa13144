/**
 * Stand-in for the CSJ SDK's TTAdNative: every load answers on the main looper, with onError when
 * the slot has no code id.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    private static final int EMPTY_CODE_ID = 40006;
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    /**
     * The timeout is ignored and onTimeout is never called, unlike the real SDK, which reports a
     * load that runs past the timeout.
     */
    public void loadSplashAd(final AdSlot adSlot, final SplashAdListener listener, int timeout) {
        StandIn.post(() -> {
            if (TextUtils.isEmpty(adSlot.getCodeId())) {
                listener.onError(EMPTY_CODE_ID, "codeId is empty");
                return;
            }
            listener.onSplashAdLoad(new TTSplashAd(context));
        });
    }

    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpress(adSlot, listener, "CSJ feed express");
    }

    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpress(adSlot, listener, "CSJ banner");
    }

    public void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpress(adSlot, listener, "CSJ interstitial");
    }

    private void loadExpress(final AdSlot adSlot, final NativeExpressAdListener listener, final String label) {
        StandIn.post(() -> {
            if (TextUtils.isEmpty(adSlot.getCodeId())) {
                listener.onError(EMPTY_CODE_ID, "codeId is empty");
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            // This always gives the full count, at least one ad, while the real SDK can return
            // fewer ads or none when it has no fill.
            for (int i = 0; i < Math.max(1, adSlot.getAdCount()); i++) {
                ads.add(new TTNativeExpressAd(context, label));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }

    public void loadRewardVideoAd(final AdSlot adSlot, final RewardVideoAdListener listener) {
        StandIn.post(() -> {
            if (TextUtils.isEmpty(adSlot.getCodeId())) {
                listener.onError(EMPTY_CODE_ID, "codeId is empty");
                return;
            }
            listener.onRewardVideoAdLoad(new TTRewardVideoAd());
            // Caching is reported at once, with no video to download first.
            listener.onRewardVideoCached();
        });
    }

    public void loadFullScreenVideoAd(final AdSlot adSlot, final FullScreenVideoAdListener listener) {
        StandIn.post(() -> {
            if (TextUtils.isEmpty(adSlot.getCodeId())) {
                listener.onError(EMPTY_CODE_ID, "codeId is empty");
                return;
            }
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
            listener.onFullScreenVideoCached();
        });
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }
}
