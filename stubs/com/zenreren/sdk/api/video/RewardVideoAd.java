package com.zenreren.sdk.api.video;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.zenreren.sdk.aip.core.AdContext;
import com.zenreren.sdk.aip.core.AdUtils;
import com.zenreren.sdk.aip.core.ThreadUtil;
import com.zenreren.sdk.api.ErrorInfo;

/**
 * Stand-in for the stt SDK's RewardVideoAd: load answers on the main looper (onAdError for an
 * empty slot id); show plays a plain dialog to the end, grants the reward and closes it after a
 * second.
 */
public class RewardVideoAd {
    private final String slotId;
    private final RewardVideoAdListener listener;
    private boolean recycled;

    public RewardVideoAd(Context context, String slotId, RewardVideoAdListener listener) {
        AdContext.init(context);
        this.slotId = slotId;
        this.listener = listener;
    }

    public void load() {
        ThreadUtil.post(() -> {
            if (TextUtils.isEmpty(slotId)) {
                listener.onAdError(new ErrorInfo(-1, "slotId为空"));
                return;
            }
            listener.onAdLoaded();
            listener.onVideoCached();
        });
    }

    public void show(Activity activity) {
        final Dialog dialog = AdUtils.showDialog(activity, "stt 激励视频");
        ThreadUtil.post(() -> {
            listener.onAdShow();
            listener.onAdExposure();
        });
        ThreadUtil.getHandler().postDelayed(() -> {
            listener.onVideoCompleted();
            listener.onReward();
            dialog.dismiss();
            listener.onAdDismissed();
        }, 1000);
    }

    public boolean isRecycled() {
        return recycled;
    }

    public void recycle() {
        recycled = true;
    }

    public interface RewardVideoAdListener {
        void onAdLoaded();

        void onVideoCached();

        void onAdShow();

        void onAdExposure();

        void onAdClicked();

        void onReward();

        void onVideoCompleted();

        void onAdDismissed();

        void onAdError(ErrorInfo errorInfo);
    }
}
