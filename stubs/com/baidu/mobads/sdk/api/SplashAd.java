package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Stand-in for the Baidu ad SDK's SplashAd: loadAndShow answers on the main looper, shows a plain
 * view in the container and dismisses itself after a second; an empty ad place id answers
 * onAdFailed.
 */
public class SplashAd {
    private final Context context;
    private final String adPlaceId;
    private final SplashInteractionListener listener;

    public SplashAd(Context context, String adPlaceId, SplashInteractionListener listener) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void loadAndShow(final ViewGroup container) {
        BaiduStandIn.post(() -> {
            if (BaiduStandIn.isEmptyId(adPlaceId)) {
                listener.onAdFailed(BaiduStandIn.ERROR_AD_PLACE_ID);
                return;
            }
            listener.onADLoaded();
            container.addView(BaiduStandIn.plainView(context, "百度 开屏广告"),
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onAdPresent();
            BaiduStandIn.post(listener::onAdDismissed, 1000);
        }, 0);
    }

    /** The stand-in holds nothing to free. */
    public void destroy() {
    }
}
