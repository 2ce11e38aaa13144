/**
 * Stand-in for the GroMore SDK's GMMediationAdSdk. The stand-in has no remote mediation config,
 * so its config counts as loaded; a registered callback is told so on the main looper unless it
 * is unregistered first.
 */
package com.bytedance.msdk.api.v2;

import com.bytedance.sdk.openadsdk.StandIn;

import java.util.HashSet;
import java.util.Set;

public final class GMMediationAdSdk {
    private static final Set<GMSettingConfigCallback> CALLBACKS = new HashSet<>();

    private GMMediationAdSdk() {
    }

    public static boolean configLoadSuccess() {
        return true;
    }

    public static void registerConfigCallback(final GMSettingConfigCallback callback) {
        CALLBACKS.add(callback);
        StandIn.post(() -> {
            if (CALLBACKS.remove(callback)) {
                callback.configLoad();
            }
        });
    }

    public static void unregisterConfigCallback(GMSettingConfigCallback callback) {
        CALLBACKS.remove(callback);
    }
}
