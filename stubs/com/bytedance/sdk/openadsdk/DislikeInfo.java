/** Stand-in for the CSJ SDK's DislikeInfo: the reasons an ad offers for "not interested" (the stand-in's ads offer none). */
package com.bytedance.sdk.openadsdk;

import java.util.Collections;
import java.util.List;

public class DislikeInfo {
    DislikeInfo() {
    }

    public List<FilterWord> getFilterWords() {
        return Collections.emptyList();
    }
}
