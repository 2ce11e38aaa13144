package com.kwad.sdk.api;

import android.app.Activity;
import android.app.Dialog;

/**
 * Stand-in for the Kuaishou ad SDK's KsFullScreenVideoAd: shown as a plain dialog that plays to the
 * end and closes itself after a second.
 */
public class KsFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    /**
     * This is always true here, while the real ad can report false once it can no longer be shown.
     */
    public boolean isAdEnable() {
        return true;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * config is ignored, and the plain view takes no clicks, so onAdClicked is never called.
     */
    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        final Dialog dialog = KsAdSDK.showDialog(activity, "快手 全屏视频");
        KsAdSDK.post(() -> {
            if (listener != null) {
                listener.onVideoPlayStart();
            }
        }, 0);
        KsAdSDK.post(() -> {
            if (listener != null) {
                listener.onVideoPlayEnd();
            }
            dialog.dismiss();
            if (listener != null) {
                listener.onPageDismiss();
            }
        }, 1000);
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();
    }
}
