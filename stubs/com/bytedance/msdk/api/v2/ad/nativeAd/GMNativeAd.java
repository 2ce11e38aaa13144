/** Stand-in for the GroMore SDK's GMNativeAd: a template feed ad whose express view is a plain label. */
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.content.Context;
import android.view.View;

import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.sdk.openadsdk.StandIn;

public class GMNativeAd extends GMBaseAd {
    private final View expressView;
    private GMNativeExpressAdListener listener;

    GMNativeAd(Context context, String adUnitId) {
        super(context, adUnitId);
        expressView = StandIn.view(context, "GroMore feed express", () -> {
            if (listener != null && !isDestroyed()) {
                listener.onAdClick();
            }
        });
    }

    public void setNativeAdListener(GMNativeExpressAdListener listener) {
        this.listener = listener;
    }

    public void render() {
        StandIn.post(() -> {
            if (listener == null || isDestroyed()) {
                return;
            }
            // The two render sizes are fixed values, not the rendered size the SDK reports.
            listener.onRenderSuccess(-1, -2);
            StandIn.onShown(expressView, () -> {
                if (!isDestroyed()) {
                    listener.onAdShow();
                }
            });
        });
    }

    public View getExpressView() {
        return expressView;
    }
}
