/*
 * Obtains the device OAID through MdidSdkHelper and hands it to an OaidCallback. The constructor
 * stores the callback and starts the SDK with this object as its IIdentifierListener. The SDK
 * later calls OnSupport with an IdSupplier. The value is forwarded only if the supplier is
 * non-null and reading it throws nothing, so the callback may never run.
 */
package com.zalvabex.chengyu.support;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class OaidFetcher implements IIdentifierListener {

    private OaidCallback callback;

    public OaidFetcher(Context context, OaidCallback callback) {
        this.callback = callback;
        initOaid(context);
    }

    private int initSdk(Context context){
        // Passes this object as the listener, so results come back through OnSupport. The return
        // code is discarded by initOaid.
        return MdidSdkHelper.InitSdk(context, true, this);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        // A null supplier ends the call silently, and the app's callback is not told that no OAID
        // is available.
        if (supplier == null) {
            return;
        }

        try {
            String OAID = supplier.getOAID();
            Log.d(getClass().getSimpleName(), "OnSupport: " + isSupport + " OAID = " + OAID);
            if (callback != null) {
                callback.onOaidResult(OAID);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Any Throwable from SDK initialization is swallowed, so construction always succeeds even
     * when the SDK cannot start.
     */
    public void initOaid(Context context) {
        try {
            initSdk(context);
        } catch (Throwable e) {

        }
    }

    public interface OaidCallback {

        void onOaidResult(String oaid);
    }
}
