/*
 * Shows a fixed plain view without any network request, unlike the Baidu SDK's AdView, which
 * fetches its banner ad.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.FrameLayout;

import org.json.JSONObject;

/**
 * Stand-in for the Baidu ad SDK's banner AdView: loads on the main looper once created and shows a
 * plain view inside itself, or answers onAdFailed when the ad place id is empty.
 */
public class AdView extends FrameLayout {
    private AdViewListener listener;

    public AdView(final Context context, final String adPlaceId) {
        super(context);
        BaiduStandIn.post(() -> {
            if (listener == null) {
                return;
            }
            if (BaiduStandIn.isEmptyId(adPlaceId)) {
                listener.onAdFailed(BaiduStandIn.ERROR_AD_PLACE_ID);
                return;
            }
            addView(BaiduStandIn.plainView(context, "百度 横幅广告"));
            setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClick(new JSONObject());
                }
            });
            listener.onAdReady(AdView.this);
            listener.onAdShow(new JSONObject());
        }, 0);
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
