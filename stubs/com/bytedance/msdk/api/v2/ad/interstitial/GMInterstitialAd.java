/** Stand-in for the GroMore SDK's GMInterstitialAd: shown as a plain dialog that closes after about a second. */
package com.bytedance.msdk.api.v2.ad.interstitial;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;

public class GMInterstitialAd extends GMBaseAd {
    private GMInterstitialAdListener listener;

    public GMInterstitialAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void setAdInterstitialListener(GMInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlotInterstitial adSlot, final GMInterstitialAdLoadCallback callback) {
        // adSlot is ignored in this stub, unlike the GroMore SDK, which builds its request from
        // the slot's settings.
        load(callback::onInterstitialLoad, callback::onInterstitialLoadFail);
    }

    public void showAd(Activity activity) {
        final GMInterstitialAdListener l = listener;
        if (l == null) {
            return;
        }
        showDialog(activity, "interstitial", () -> {
            l.onAdOpened();
            l.onInterstitialShow();
        }, l::onInterstitialAdClick, l::onInterstitialClosed);
    }
}
