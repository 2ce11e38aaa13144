package com.zenreren.sdk.api.feedlist;

import com.zenreren.sdk.api.ErrorInfo;

/**
 * Stand-in for the stt SDK's NativeAdMediaListener: the video callbacks of a native ad.
 */
public interface NativeAdMediaListener {
    void onVideoInit();

    void onVideoLoading();

    void onVideoReady();

    void onVideoLoaded(int progress);

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoCompleted();

    void onVideoError(ErrorInfo errorInfo);

    void onVideoStop();

    void onVideoClicked();
}
