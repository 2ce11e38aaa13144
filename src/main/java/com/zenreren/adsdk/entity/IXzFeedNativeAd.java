package com.zenreren.adsdk.entity;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.zenreren.adsdk.callback.IXzNativeAdInteractionListener;
import com.zenreren.adsdk.entity.base.IXzFeedAd;
import com.zenreren.adsdk.widget.XzMediaAdView;

import java.util.List;

/**
 * 自渲染信息流广告: the caller's own layout is bound to the ad by renderAdView.
 */
public interface IXzFeedNativeAd extends IXzFeedAd {

    /**
     * Binds the ad to contentView and returns the view the caller must attach.
     */
    View renderAdView(Activity activity, @NonNull View contentView,
                      @NonNull XzMediaAdView videoContainer,
                      @NonNull List<View> interactionViews,
                      @NonNull View dislikeView,
                      IXzNativeAdInteractionListener listener);
}
