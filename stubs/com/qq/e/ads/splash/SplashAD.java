/** Stand-in for the GDT SDK's SplashAD: shows a plain label in the container and dismisses itself after about a second. */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.StandIn;

public class SplashAD {
    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Activity activity, String posId, SplashADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchFullScreenAndShowIn(final ViewGroup container) {
        StandIn.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(StandIn.emptyPosId());
                return;
            }
            listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000L);
            final View view = StandIn.view(activity, "splash", listener::onADClicked);
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onADPresent();
            // Called only once here, with the whole show time; the real SDK keeps ticking as the
            // countdown runs.
            listener.onADTick(StandIn.SHOW_MILLIS);
            StandIn.onShown(view, listener::onADExposure);
            StandIn.later(() -> {
                // A splash whose view the app already took away is gone; only a shown one dismisses.
                if (view.getParent() == container) {
                    container.removeView(view);
                    listener.onADDismissed();
                }
            });
        });
    }
}
