/** Stand-in for the GroMore SDK's GMAdSlotInterstitial: an interstitial ad request (the stand-in's ads ignore the settings). */
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotInterstitial {

    private GMAdSlotInterstitial() {
    }

    public static class Builder {
        public Builder setImageAdSize(int width, int height) {
            return this;
        }

        public Builder setDownloadType(int downloadType) {
            return this;
        }

        public GMAdSlotInterstitial build() {
            return new GMAdSlotInterstitial();
        }
    }
}
