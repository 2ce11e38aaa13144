/** Stand-in for the GDT SDK's UnifiedBannerView: a banner view holding a plain label. */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.qq.e.comm.util.StandIn;

public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        // This builds a local label on the main looper instead of fetching an ad from GDT, so only
        // an empty posId gives onNoAD.
        StandIn.post(() -> {
            if (listener == null) {
                return;
            }
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(StandIn.emptyPosId());
                return;
            }
            removeAllViews();
            addView(StandIn.view(getContext(), "banner", () -> {
                if (listener != null) {
                    listener.onADClicked();
                }
            }));
            listener.onADReceive();
            StandIn.onShown(this, () -> {
                if (listener != null) {
                    listener.onADExposure();
                }
            });
        });
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
