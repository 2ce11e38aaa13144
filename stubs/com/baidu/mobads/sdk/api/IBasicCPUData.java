package com.baidu.mobads.sdk.api;

/**
 * Stand-in for the Baidu ad SDK's IBasicCPUData: one item (news or ad) of the content union feed.
 */
public interface IBasicCPUData {
    String getTitle();

    String getDesc();

    String getThumbUrl();
}
