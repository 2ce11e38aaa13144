/*
 * Read-only accessors for one loaded feed ad's material and platform, plus pause, resume and
 * destroyAD, which the host screen calls to drive that ad's lifecycle.
 */
package com.zenreren.adsdk.entity.base;

import java.util.List;

/**
 * 信息流广告数据: the material of one loaded feed ad and its lifecycle.
 */
public interface IXzFeedAd {

    /**
     * 广告平台 (tencent, stt, baidu, kuaishou)
     */
    String getAdType();

    String getAdPosId();

    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImageUrl();

    List<String> getImageList();

    /**
     * 0 图文, 1 视频, 2 其它
     */
    int getAdInteractionType();

    boolean isDownloadAd();

    void pause();

    void resume();

    void destroyAD();
}
