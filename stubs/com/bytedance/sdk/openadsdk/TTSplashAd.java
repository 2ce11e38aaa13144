/**
 * Stand-in for the CSJ SDK's TTSplashAd: its view is a plain label that reports a show once
 * attached to a window and times out about a second later, leaving its parent.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class TTSplashAd {
    private static final int TYPE_LANDING_PAGE = 3;
    private View view;
    private AdInteractionListener listener;

    TTSplashAd(Context context) {
        view = StandIn.view(context, "CSJ splash", () -> {
            if (listener != null) {
                listener.onAdClicked(view, TYPE_LANDING_PAGE);
            }
        });
        // No skip is offered, so onAdSkip is never called, and the splash always times out about a
        // second after it is shown.
        StandIn.onShown(view, () -> {
            if (listener != null) {
                listener.onAdShow(view, TYPE_LANDING_PAGE);
            }
            StandIn.later(() -> {
                // A splash whose view the app already took away is gone; only a shown one times out.
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                    if (listener != null) {
                        listener.onAdTimeOver();
                    }
                }
            });
        });
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
