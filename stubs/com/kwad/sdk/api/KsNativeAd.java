package com.kwad.sdk.api;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Kuaishou ad SDK's KsNativeAd (self-rendered feed): a single-image landing-page
 * ad with a description, an icon and an image URL. Registering views reports the show on the main
 * looper and their clicks.
 */
public class KsNativeAd {

    /** 2 is a single image (1 would be a video). */
    public int getMaterialType() {
        return 2;
    }

    /** 2 is a landing page (1 would be an app download). */
    public int getInteractionType() {
        return 2;
    }

    public String getAdDescription() {
        return "快手 信息流自渲染广告";
    }

    public String getAppIconUrl() {
        return "http://127.0.0.1/kuaishou/icon.png";
    }

    public List<KsImage> getImageList() {
        return Collections.singletonList(new KsImage("http://127.0.0.1/kuaishou/image.png"));
    }

    public void registerViewForInteraction(ViewGroup adView, List<View> clickViews, final AdInteractionListener listener) {
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> listener.onAdClicked(v, KsNativeAd.this));
            }
        }
        KsAdSDK.post(() -> listener.onAdShow(KsNativeAd.this), 0);
    }

    /**
     * The listener is dropped, so no video event ever fires in this stub; the real SDK keeps it
     * and reports video playback to it.
     */
    public void setVideoPlayListener(VideoPlayListener listener) {
    }

    /** The stand-in has no video: the view is a plain one. */
    public View getVideoView(Context context, KsAdVideoPlayConfig config) {
        return KsAdSDK.plainView(context, "快手 视频");
    }

    public interface AdInteractionListener {
        boolean handleDownloadDialog(DialogInterface.OnClickListener downloadConfirmListener);

        void onAdShow(KsNativeAd ad);

        void onAdClicked(View view, KsNativeAd ad);
    }

    public interface VideoPlayListener {
        void onVideoPlayStart();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayComplete();
    }
}
