/** Stand-in for the GroMore SDK's GMSplashAd: shows a plain label in the container and dismisses itself after about a second. */
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.bytedance.sdk.openadsdk.StandIn;

public class GMSplashAd extends GMBaseAd {
    private GMSplashAdListener listener;

    public GMSplashAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    /**
     * adSlot is ignored here, while the real SDK builds its request from it; this stub's load
     * never ends in a timeout.
     */
    public void loadAd(GMAdSlotSplash adSlot, final GMSplashAdLoadCallback callback) {
        load(callback::onSplashAdLoadSuccess, callback::onSplashAdLoadFail);
    }

    public void showAd(final ViewGroup container) {
        final View view = StandIn.view(context, "GroMore splash", () -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        });
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        StandIn.onShown(view, () -> {
            if (listener != null) {
                listener.onAdShow();
            }
        });
        StandIn.later(() -> {
            // A splash whose view the app already took away is gone; only a shown one dismisses.
            if (view.getParent() == container) {
                container.removeView(view);
                if (listener != null) {
                    listener.onAdDismiss();
                }
            }
        });
    }
}
