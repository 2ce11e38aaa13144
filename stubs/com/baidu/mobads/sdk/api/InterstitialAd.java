package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

/**
 * Stand-in for the Baidu ad SDK's InterstitialAd: loadAd answers on the main looper (onAdFailed
 * for an empty ad place id), showAd shows a plain dialog that dismisses itself after a second.
 */
public class InterstitialAd {
    private final String adPlaceId;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        BaiduStandIn.post(() -> {
            if (BaiduStandIn.isEmptyId(adPlaceId)) {
                listener.onAdFailed(BaiduStandIn.ERROR_AD_PLACE_ID);
                return;
            }
            listener.onAdReady();
        }, 0);
    }

    public void showAd(Activity activity) {
        final Dialog dialog = BaiduStandIn.showDialog(activity, "百度 插屏广告");
        BaiduStandIn.post(listener::onAdPresent, 0);
        BaiduStandIn.post(() -> {
            dialog.dismiss();
            listener.onAdDismissed();
        }, 1000);
    }
}
