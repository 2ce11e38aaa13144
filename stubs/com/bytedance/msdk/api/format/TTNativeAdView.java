/** Stand-in for the GroMore SDK's TTNativeAdView: the frame a GroMore feed ad view is placed in. */
package com.bytedance.msdk.api.format;

import android.content.Context;
import android.widget.FrameLayout;

public class TTNativeAdView extends FrameLayout {
    public TTNativeAdView(Context context) {
        super(context);
    }
}
