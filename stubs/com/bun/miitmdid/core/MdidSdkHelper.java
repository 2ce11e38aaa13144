/**
 * Stand-in for the device identifier service's MdidSdkHelper: answers the listener on the main
 * looper (posted, as the service answers later) with ids that stay the same on this device,
 * derived from Settings.Secure.ANDROID_ID (the AAID also from the package name).
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.nio.charset.Charset;
import java.util.UUID;

public class MdidSdkHelper {

    /** @return 0: the request was taken, the answer comes through the listener */
    public static int InitSdk(Context context, boolean isLogOn, final IIdentifierListener listener) {
        // Unlike the device identifier service, which asks the phone maker's service, this stub
        // derives the OAID from ANDROID_ID. It also ignores isLogOn and always reports support.
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        final String seed = androidId == null ? "" : androidId;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.OnSupport(true, new IdSupplier() {
                    @Override
                    public String getOAID() {
                        return uuid("oaid:" + seed);
                    }
                });
            }
        });
        return 0;
    }

    private static String uuid(String source) {
        return UUID.nameUUIDFromBytes(source.getBytes(Charset.forName("UTF-8"))).toString();
    }
}
