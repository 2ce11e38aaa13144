/** Stand-in for the GroMore SDK's GMAdSlotGDTOption: GDT options of a mediated request (the stand-in's ads ignore the settings). */
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotGDTOption {

    private GMAdSlotGDTOption() {
    }

    public static class Builder {
        public GMAdSlotGDTOption build() {
            return new GMAdSlotGDTOption();
        }
    }
}
