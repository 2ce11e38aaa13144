package com.zenreren.sdk.aip.core;

import android.content.Context;
import android.widget.FrameLayout;

import com.sdk.api.R;

/**
 * Stand-in for the stt SDK's AdHost: the splash container, holding the splash_content view the
 * adapters show their ad in.
 */
public class AdHost extends FrameLayout {

    public AdHost(Context context) {
        super(context);
        FrameLayout content = new FrameLayout(context);
        content.setId(R.id.splash_content);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
