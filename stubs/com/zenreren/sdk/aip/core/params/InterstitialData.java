package com.zenreren.sdk.aip.core.params;

import android.content.Context;

import com.zenreren.sdk.api.VideoConfig;
import com.zenreren.sdk.api.interstitial.InterstitialAdListener;

/**
 * Stand-in for the stt SDK's InterstitialData: an interstitial request with its ad size; a width of
 * 0 or less means the screen width, a negative height means 0.
 */
public class InterstitialData extends AdParams {
    private final AdSize adSize = new AdSize(-1, -1);

    public InterstitialData(Context context, String slotId, InterstitialAdListener listener, VideoConfig videoConfig) {
        super(context, slotId, listener, null, videoConfig);
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public static class AdSize {
        private final int adWidth;
        private final int adHeight;

        AdSize(int adWidth, int adHeight) {
            this.adWidth = adWidth;
            this.adHeight = adHeight;
        }

        public int getAdWidth() {
            return adWidth;
        }

        public int getAdHeight() {
            return adHeight;
        }
    }
}
