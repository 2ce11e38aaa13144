/**
 * Stand-in for the GDT SDK's UnifiedInterstitialAD: loadAD / loadFullScreenAD answer on the main
 * looper; show / showFullScreenAD open a plain dialog that closes itself after about a second. A
 * loaded ad stays valid for 30 minutes.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.text.TextUtils;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.StandIn;

public class UnifiedInterstitialAD {
    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;
    private Dialog dialog;
    private boolean loaded;
    private long expireTime;
    private boolean shown;
    private boolean destroyed;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    /**
     * This and the three video settings below are ignored in this stub, while the real SDK applies
     * them to the video ad it loads.
     */
    public void setVideoPlayPolicy(int policy) {
    }

    public void setMaxVideoDuration(int seconds) {
    }

    public void setMinVideoDuration(int seconds) {
    }

    public void setVideoOption(VideoOption option) {
    }

    public void loadAD() {
        load(false);
    }

    public void loadFullScreenAD() {
        load(true);
    }

    private void load(final boolean video) {
        StandIn.post(() -> {
            if (destroyed) {
                return;
            }
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(StandIn.emptyPosId());
                return;
            }
            loaded = true;
            expireTime = SystemClock.elapsedRealtime() + 30 * 60 * 1000L;
            listener.onADReceive();
            if (video) {
                listener.onVideoCached();
            }
            listener.onRenderSuccess();
        });
    }

    public boolean isValid() {
        return loaded && !shown && !destroyed && SystemClock.elapsedRealtime() < expireTime;
    }

    public void show() {
        open(activity, "interstitial", false);
    }

    public void showFullScreenAD(Activity activity) {
        open(activity, "full-screen video", true);
    }

    private void open(Activity activity, String format, final boolean video) {
        shown = true;
        dialog = StandIn.dialog(activity, format, listener::onADClicked, () -> {
            if (video && mediaListener != null) {
                mediaListener.onVideoComplete();
            }
            listener.onADClosed();
        });
        listener.onADOpened();
        listener.onADExposure();
        if (video && mediaListener != null) {
            mediaListener.onVideoStart();
        }
    }

    /** Closes a shown ad without a close callback. */
    public void close() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void destroy() {
        close();
        destroyed = true;
    }
}
