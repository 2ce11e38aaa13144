package com.zenreren.sdk.api;

/**
 * Stand-in for the stt SDK's VideoConfig: video options of an ad. The stand-in plays no video;
 * videos start muted.
 */
public class VideoConfig {

    public boolean isAutoPlayMuted() {
        return true;
    }

    public static class Builder {

        public Builder setEnableUserControl(boolean enable) {
            return this;
        }

        public Builder setNeedProgressBar(boolean need) {
            return this;
        }

        public VideoConfig build() {
            return new VideoConfig();
        }
    }
}
