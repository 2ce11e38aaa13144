package com.baidu.mobads.sdk.api;

import android.app.Dialog;
import android.content.Context;

/**
 * Stand-in for the Baidu ad SDK's RewardVideoAd: load answers on the main looper (onAdFailed for an
 * empty ad place id); show plays a plain dialog to the end, grants the reward and closes it after a
 * second.
 */
public class RewardVideoAd {
    private final Context context;
    private final String adPlaceId;
    private final RewardVideoAdListener listener;
    private boolean ready;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void load() {
        BaiduStandIn.post(() -> {
            if (BaiduStandIn.isEmptyId(adPlaceId)) {
                listener.onAdFailed(BaiduStandIn.ERROR_AD_PLACE_ID);
                return;
            }
            ready = true;
            listener.onAdLoaded();
            listener.onVideoDownloadSuccess();
        }, 0);
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        ready = false;
        final Dialog dialog = BaiduStandIn.showDialog(context, "百度 激励视频");
        BaiduStandIn.post(listener::onAdShow, 0);
        BaiduStandIn.post(() -> {
            listener.playCompletion();
            // The reward is always verified as true here. The SDK reports the result of its own
            // verification, which can be false.
            listener.onRewardVerify(true);
            dialog.dismiss();
            listener.onAdClose(1f);
        }, 1000);
    }

    public interface RewardVideoAdListener {
        void onAdLoaded();

        void onVideoDownloadSuccess();

        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String reason);

        void playCompletion();

        void onRewardVerify(boolean rewardVerify);
    }
}
