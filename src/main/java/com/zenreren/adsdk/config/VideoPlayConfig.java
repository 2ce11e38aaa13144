/*
 * Carries the playback options for self-rendered video ads as an immutable value. The nested
 * builder holds the defaults, and build() passes the builder to the private constructor. The
 * constructor copies every option into a final field, which the getters read.
 */
package com.zenreren.adsdk.config;

/**
 * 自渲染视频播放配置. autoPlayPolicy follows GDT: 0 WIFI, 1 always, 2 never.
 */
public class VideoPlayConfig {

    private final boolean autoPlayMuted;
    private final boolean detailPageMuted;
    private final int autoPlayPolicy;
    private final boolean enableDetailPage;
    private final boolean enableUserControl;
    private final boolean needCoverImage;
    private final boolean needProgressBar;

    /**
     * Private, so a config only comes from VideoPlayConfigBuilder.build(). The values are copied
     * here, so the config does not follow later changes to the builder.
     */
    private VideoPlayConfig(VideoPlayConfigBuilder builder) {
        autoPlayMuted = builder.autoPlayMuted;
        detailPageMuted = builder.detailPageMuted;
        autoPlayPolicy = builder.autoPlayPolicy;
        enableDetailPage = builder.enableDetailPage;
        enableUserControl = builder.enableUserControl;
        needCoverImage = builder.needCoverImage;
        needProgressBar = builder.needProgressBar;
    }

    public boolean isAutoPlayMuted() {
        return autoPlayMuted;
    }

    public boolean isDetailPageMuted() {
        return detailPageMuted;
    }

    public int getAutoPlayPolicy() {
        return autoPlayPolicy;
    }

    public boolean isEnableDetailPage() {
        return enableDetailPage;
    }

    public boolean isEnableUserControl() {
        return enableUserControl;
    }

    public boolean isNeedCoverImage() {
        return needCoverImage;
    }

    public boolean isNeedProgressBar() {
        return needProgressBar;
    }

    /**
     * Defaults: muted autoplay on WIFI, detail page with sound, cover image and progress bar.
     */
    public static class VideoPlayConfigBuilder {
        private boolean autoPlayMuted = true;
        private boolean detailPageMuted = false;
        private int autoPlayPolicy = 0;
        private boolean enableDetailPage = true;
        private boolean enableUserControl = false;
        private boolean needCoverImage = true;
        private boolean needProgressBar = true;

        /**
         * Each call returns a new config, so one builder can produce several equal configs.
         */
        public VideoPlayConfig build() {
            return new VideoPlayConfig(this);
        }
    }
}
