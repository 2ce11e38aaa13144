package com.zenreren.sdk.aip.core;

import android.app.Activity;
import android.view.ViewGroup;

import com.zenreren.sdk.aip.base.util.log.AdLog;
import com.zenreren.sdk.aip.core.params.AdParams;
import com.zenreren.sdk.api.ErrorInfo;

/**
 * Stand-in for the stt SDK's BaseAd: one ad of an adapted network. An adapter loads and shows it;
 * the report calls record its events, which the stand-in logs.
 */
public abstract class BaseAd {

    public abstract boolean loadAsync(AdParams data);

    public abstract boolean show();

    public boolean show(ViewGroup container) {
        return show();
    }

    public boolean show(Activity activity) {
        return show();
    }

    public abstract String getTag();

    protected void reportLoaded(BaseAd ad) {
        AdLog.print(getTag(), "report loaded");
    }

    protected void reportExposure() {
        AdLog.print(getTag(), "report exposure");
    }

    protected void reportClick() {
        AdLog.print(getTag(), "report click");
    }

    protected void reportDismiss() {
        AdLog.print(getTag(), "report dismiss");
    }

    protected void reportError(ErrorInfo errorInfo) {
        AdLog.print(getTag(), "report error " + errorInfo);
    }
}
