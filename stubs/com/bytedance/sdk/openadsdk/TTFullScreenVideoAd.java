/** Stand-in for the CSJ SDK's TTFullScreenVideoAd: shown as a plain dialog that completes and closes after about a second. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd() {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * No skip is offered, so onSkippedVideo is never called, and the video always completes after
     * a second.
     */
    public void showFullScreenVideoAd(Activity activity) {
        final FullScreenVideoAdInteractionListener l = listener;
        StandIn.dialog(activity, StandIn.view(activity, "CSJ full-screen video", l::onAdVideoBarClick), () -> {
            l.onVideoComplete();
            l.onAdClose();
        });
        l.onAdShow();
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
