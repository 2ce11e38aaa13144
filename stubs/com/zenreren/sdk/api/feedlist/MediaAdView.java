package com.zenreren.sdk.api.feedlist;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the stt SDK's MediaAdView: the container a native ad's video is bound into.
 */
public class MediaAdView extends FrameLayout {

    public MediaAdView(Context context) {
        super(context);
    }
}
