/*
 * Sets a button's label from whether the GDT ad is an app ad; null button or ad does nothing.
 */
package com.zenreren.adsdk.utils;

import android.widget.Button;

import com.qq.e.ads.nativ.NativeUnifiedADData;

/**
 * 广点通自渲染广告的下载按钮文案
 */
public class DownloadStatusBinder {

    public static void bind(Button button, NativeUnifiedADData ad) {
        if (button == null || ad == null) {
            return;
        }
        button.setText(ad.isAppAd() ? "下载" : "浏览");
    }
}
