package com.kwad.sdk.api;

import android.app.Activity;
import android.app.Dialog;

/**
 * Stand-in for the Kuaishou ad SDK's KsInterstitialAd: shown as a plain dialog that closes itself
 * after a second.
 */
public class KsInterstitialAd {
    private AdInteractionListener listener;

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * config is ignored; only show, close and dismiss are reported, never clicks, skips or video
     * events.
     */
    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        final Dialog dialog = KsAdSDK.showDialog(activity, "快手 插屏广告");
        KsAdSDK.post(() -> {
            if (listener != null) {
                listener.onAdShow();
            }
        }, 0);
        KsAdSDK.post(() -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onAdClosed();
                listener.onPageDismiss();
            }
        }, 1000);
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedAd();
    }
}
