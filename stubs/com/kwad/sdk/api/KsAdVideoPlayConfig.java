package com.kwad.sdk.api;

/**
 * Stand-in for the Kuaishou ad SDK's KsAdVideoPlayConfig: play options of a native video view. The
 * stand-in plays no video, so the options are taken and not used.
 */
public class KsAdVideoPlayConfig {

    public static class Builder {

        public Builder videoSoundEnable(boolean enable) {
            return this;
        }

        public Builder dataFlowAutoStart(boolean autoStart) {
            return this;
        }

        public KsAdVideoPlayConfig build() {
            return new KsAdVideoPlayConfig();
        }
    }
}
