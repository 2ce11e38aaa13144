package com.zenreren.sdk.api.feedlist;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenreren.sdk.aip.core.AdUtils;
import com.zenreren.sdk.aip.core.ThreadUtil;
import com.zenreren.sdk.api.VideoConfig;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the stt SDK's NativeAdData (self-rendered feed ad): a single-image landing-page ad
 * with a title, a description, an icon and an image URL. Binding a view reports the exposure on
 * the main looper and the clicks of the click views.
 */
public class NativeAdData {
    private boolean recycled;

    public String getTitle() {
        return "stt 信息流自渲染广告";
    }

    public String getDesc() {
        return "stt 信息流自渲染广告 描述";
    }

    public String getIconUrl() {
        return "http://127.0.0.1/stt/icon.png";
    }

    public String getImageUrl() {
        return "http://127.0.0.1/stt/image.png";
    }

    public List<String> getImageList() {
        return Collections.emptyList();
    }

    public boolean isAppAd() {
        return false;
    }

    public boolean isVideoAd() {
        return false;
    }

    public void bindActivity(Activity activity) {
    }

    /**
     * Puts the caller's view inside adContainer (a new FrameLayout when null) unless it already
     * has a parent, and returns the view to attach.
     */
    public View bindView(View view, ViewGroup adContainer, FrameLayout.LayoutParams logoParams,
                         List<View> clickViews, View dislikeView, final NativeAdListener listener) {
        View root = view;
        if (view.getParent() == null) {
            ViewGroup container = adContainer != null ? adContainer : new FrameLayout(view.getContext());
            container.addView(view);
            root = container;
        }
        if (clickViews != null) {
            for (View clickView : clickViews) {
                clickView.setOnClickListener(v -> listener.onADClicked());
            }
        }
        ThreadUtil.post(listener::onADExposed);
        return root;
    }

    /** The stand-in has no video: a plain view fills the media view. */
    public void bindMediaView(MediaAdView mediaAdView, VideoConfig videoConfig, NativeAdMediaListener listener) {
        mediaAdView.removeAllViews();
        mediaAdView.addView(AdUtils.plainView(mediaAdView.getContext(), "stt 视频"));
    }

    public void resume() {
    }

    public boolean isRecycled() {
        return recycled;
    }

    public void recycle() {
        recycled = true;
    }
}
