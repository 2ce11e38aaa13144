/*
 * One static listener instance, created at class load with an empty body.
 */
package com.zenreren.adsdk.utils;

import com.qq.e.comm.compliance.DownloadConfirmListener;

/**
 * 广点通下载确认: the listener given to GDT ad views before an app download.
 */
public class DownloadConfirmHelper {

    public static final DownloadConfirmListener downloadConfirmListener = new DownloadConfirmListener() {
    };
}
