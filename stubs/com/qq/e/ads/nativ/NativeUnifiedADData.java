/**
 * Stand-in for the GDT SDK's NativeUnifiedADData: one self-rendered image ad (pattern type 1) with
 * a title, a description and an image URL. Bound views report exposure once the container is
 * attached to a window, and clicks on the bound views.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.StandIn;

import java.util.Collections;
import java.util.List;

public class NativeUnifiedADData {
    /** A 1x1 PNG as a data URL, so image loaders show it without a network. */
    private static final String IMAGE_URL = "data:image/png;base64,"
            + "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

    private NativeADEventListener listener;
    private boolean destroyed;

    NativeUnifiedADData() {
    }

    public String getTitle() {
        return "GDT 信息流广告";
    }

    public String getDesc() {
        return "GDT self-rendered feed ad (stand-in)";
    }

    public String getImgUrl() {
        return IMAGE_URL;
    }

    public List<String> getImgList() {
        return Collections.singletonList(IMAGE_URL);
    }

    public String getIconUrl() {
        return IMAGE_URL;
    }

    public int getAdPatternType() {
        return 1;
    }

    public boolean isAppAd() {
        return false;
    }

    public String getCTAText() {
        return "";
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams,
                             List<View> clickViews) {
        bindAdToView(context, container, logoParams, clickViews, null);
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams,
                             List<View> clickViews, List<View> customClickViews) {
        bindCTAViews(clickViews);
        bindCTAViews(customClickViews);
        StandIn.onShown(container, () -> {
            if (listener != null && !destroyed) {
                listener.onADExposed();
            }
        });
    }

    public void bindCTAViews(List<View> views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            view.setOnClickListener(v -> {
                if (listener != null && !destroyed) {
                    listener.onADClicked();
                }
            });
        }
    }

    /** Video ads only; the stand-in's ads are images, so the media view only gets the plain label. */
    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener mediaListener) {
        mediaView.removeAllViews();
        mediaView.addView(StandIn.view(mediaView.getContext(), "feed video", null));
    }

    /**
     * This and the two video calls below do nothing in this stub; the real ones act on the ad and
     * its video playback.
     */
    public void resume() {
    }

    public void pauseVideo() {
    }

    public void resumeVideo() {
    }

    public void destroy() {
        destroyed = true;
    }
}
