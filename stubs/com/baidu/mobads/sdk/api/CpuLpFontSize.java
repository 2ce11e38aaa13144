package com.baidu.mobads.sdk.api;

/**
 * Stand-in for the Baidu ad SDK's CpuLpFontSize: font sizes of the content union's pages.
 */
public enum CpuLpFontSize {
    REGULAR, LARGE, EXTRA_LARGE
}
