package com.kwad.sdk.api;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Kuaishou ad SDK's KsLoadManager: each load answers on the main looper with one
 * ad, or with onError when the scene has no valid posId.
 */
public class KsLoadManager {

    static final int ERROR_POS_ID = 40003;
    static final String ERROR_POS_ID_MSG = "posId 无效";

    public void loadSplashScreenAd(final KsScene scene, final SplashScreenAdListener listener) {
        KsAdSDK.post(new Runnable() {
            @Override
            public void run() {
                // Only a posId of zero or less fails here, and any positive id loads one ad, while
                // the real SDK can also fail on an unknown id or when it has no fill.
                if (scene.getPosId() <= 0) {
                    listener.onError(ERROR_POS_ID, ERROR_POS_ID_MSG);
                    return;
                }
                listener.onRequestResult(1);
                listener.onSplashScreenAdLoad(new KsSplashScreenAd());
            }
        }, 0);
    }

    public void loadInterstitialAd(final KsScene scene, final InterstitialAdListener listener) {
        KsAdSDK.post(new Runnable() {
            @Override
            public void run() {
                if (scene.getPosId() <= 0) {
                    listener.onError(ERROR_POS_ID, ERROR_POS_ID_MSG);
                    return;
                }
                listener.onRequestResult(1);
                listener.onInterstitialAdLoad(Collections.singletonList(new KsInterstitialAd()));
            }
        }, 0);
    }

    public void loadRewardVideoAd(final KsScene scene, final RewardVideoAdListener listener) {
        KsAdSDK.post(new Runnable() {
            @Override
            public void run() {
                if (scene.getPosId() <= 0) {
                    listener.onError(ERROR_POS_ID, ERROR_POS_ID_MSG);
                    return;
                }
                listener.onRewardVideoAdLoad(Collections.singletonList(new KsRewardVideoAd()));
            }
        }, 0);
    }

    public void loadFullScreenVideoAd(final KsScene scene, final FullScreenVideoAdListener listener) {
        KsAdSDK.post(new Runnable() {
            @Override
            public void run() {
                if (scene.getPosId() <= 0) {
                    listener.onError(ERROR_POS_ID, ERROR_POS_ID_MSG);
                    return;
                }
                listener.onFullScreenVideoAdLoad(Collections.singletonList(new KsFullScreenVideoAd()));
            }
        }, 0);
    }

    public void loadConfigFeedAd(final KsScene scene, final FeedAdListener listener) {
        KsAdSDK.post(new Runnable() {
            @Override
            public void run() {
                if (scene.getPosId() <= 0) {
                    listener.onError(ERROR_POS_ID, ERROR_POS_ID_MSG);
                    return;
                }
                listener.onFeedAdLoad(Collections.singletonList(new KsFeedAd()));
            }
        }, 0);
    }

    public void loadNativeAd(final KsScene scene, final NativeAdListener listener) {
        KsAdSDK.post(new Runnable() {
            @Override
            public void run() {
                if (scene.getPosId() <= 0) {
                    listener.onError(ERROR_POS_ID, ERROR_POS_ID_MSG);
                    return;
                }
                listener.onNativeAdLoad(Collections.singletonList(new KsNativeAd()));
            }
        }, 0);
    }

    /**
     * The content page is built at once, or is null when the scene has no valid posId.
     */
    public KsContentPage loadContentPage(KsScene scene) {
        return scene.getPosId() > 0 ? new KsContentPage() : null;
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd splashScreenAd);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> adList);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> adList);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> adList);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> adList);
    }

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> adList);
    }
}
