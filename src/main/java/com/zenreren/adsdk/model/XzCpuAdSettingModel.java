/*
 * Adds a page index and a channel id, both ints that default to 0, to the shared ad settings. The
 * base constructor fills in the user id and channel first.
 */
package com.zenreren.adsdk.model;

import com.zenreren.adsdk.model.base.XzBaseAdSettingModel;

public class XzCpuAdSettingModel extends XzBaseAdSettingModel {
    
    private int pageIndex;
    private int channelId;

    public int getChannelId() {
        return channelId;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
    
}
