package com.zenreren.sdk.api.feedlist;

import com.zenreren.sdk.api.ErrorInfo;

/**
 * Stand-in for the stt SDK's NativeAdListener: the callbacks of a shown feed ad.
 */
public interface NativeAdListener {
    void onAdError(ErrorInfo errorInfo);

    void onADExposed();

    void onADClicked();
}
