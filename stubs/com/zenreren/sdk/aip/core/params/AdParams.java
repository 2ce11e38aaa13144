package com.zenreren.sdk.aip.core.params;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.zenreren.sdk.api.VideoConfig;

/**
 * Stand-in for the stt SDK's AdParams: what an adapter needs to load one ad (slot, listener,
 * context, container, video options).
 */
public class AdParams {
    private final Context context;
    private final String slotId;
    private final Object adListener;
    private final ViewGroup adContainer;
    private final VideoConfig videoConfig;

    AdParams(Context context, String slotId, Object adListener, ViewGroup adContainer, VideoConfig videoConfig) {
        this.context = context;
        this.slotId = slotId;
        this.adListener = adListener;
        this.adContainer = adContainer;
        this.videoConfig = videoConfig;
    }

    public Context getContext() {
        return context;
    }

    /** The context when it is an activity, else null. */
    public Activity getActivity() {
        return context instanceof Activity ? (Activity) context : null;
    }

    public String getSlotId() {
        return slotId;
    }

    /** The network listener of the ad (SplashAdListener, InterstitialAdListener, ...). */
    public Object getAdListener() {
        return adListener;
    }

    public ViewGroup getAdContainer() {
        return adContainer;
    }

    public int getWidth() {
        return adContainer != null ? adContainer.getWidth() : 0;
    }

    public VideoConfig getVideoConfig() {
        return videoConfig;
    }
}
