/** Stand-in for the CSJ SDK's TTRewardVideoAd: shown as a plain dialog that rewards, completes and closes after about a second. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {
    private RewardAdInteractionListener listener;

    TTRewardVideoAd() {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        final RewardAdInteractionListener l = listener;
        StandIn.dialog(activity, StandIn.view(activity, "CSJ reward video", l::onAdVideoBarClick), () -> {
            // The reward is always granted with fixed values once the second passes; onVideoError
            // and onSkippedVideo are never called.
            l.onRewardVerify(true, 1, "reward", 0, "");
            l.onVideoComplete();
            l.onAdClose();
        });
        l.onAdShow();
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }
}
