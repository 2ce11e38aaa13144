package com.kwad.sdk.api;

import android.app.Activity;
import android.app.Dialog;

/**
 * Stand-in for the Kuaishou ad SDK's KsRewardVideoAd: shown as a plain dialog that plays to the end,
 * grants the reward and closes itself after a second.
 */
public class KsRewardVideoAd {
    private RewardAdInteractionListener listener;

    public boolean isAdEnable() {
        // Always true in this stub; the real SDK answers whether the loaded ad can still be shown.
        return true;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        final Dialog dialog = KsAdSDK.showDialog(activity, "快手 激励视频");
        KsAdSDK.post(() -> {
            if (listener != null) {
                listener.onVideoPlayStart();
            }
        }, 0);
        KsAdSDK.post(() -> {
            if (listener != null) {
                listener.onVideoPlayEnd();
                listener.onRewardVerify();
            }
            dialog.dismiss();
            if (listener != null) {
                listener.onPageDismiss();
            }
        }, 1000);
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onRewardVerify();
    }
}
