/** Stand-in for the GroMore SDK's GMAdSlotBaiduOption: Baidu options of a mediated request (the stand-in's ads ignore the settings). */
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotBaiduOption {

    private GMAdSlotBaiduOption() {
    }

    public static class Builder {
        public GMAdSlotBaiduOption build() {
            return new GMAdSlotBaiduOption();
        }
    }
}
