package com.zenreren.sdk.aip.core.params;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.zenreren.sdk.api.splash.SplashAdListener;

/**
 * Stand-in for the stt SDK's SplashParams: a splash request, shown in an AdHost container, with
 * the caller's own skip view when it has one.
 */
public class SplashParams extends AdParams {
    private final View skipView;

    public SplashParams(Activity activity, String slotId, SplashAdListener listener, ViewGroup adHost, View skipView) {
        super(activity, slotId, listener, adHost, null);
        this.skipView = skipView;
    }

    public View getSkipView() {
        return skipView;
    }
}
