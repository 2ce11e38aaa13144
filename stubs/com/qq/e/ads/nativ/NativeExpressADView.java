/** Stand-in for the GDT SDK's NativeExpressADView: a template feed ad view holding a plain label; render() answers on the main looper. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.StandIn;

public class NativeExpressADView extends FrameLayout {
    private NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        addView(StandIn.view(context, "feed express", () -> {
            if (this.listener != null) {
                this.listener.onADClicked(this);
            }
        }));
    }

    /** An image ad (pattern type 1). */
    public AdData getBoundData() {
        return () -> 1;
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
    }

    /**
     * The listener is dropped and no video event ever fires in this stub; the real view reports
     * video playback to it.
     */
    public void setMediaListener(NativeExpressMediaListener mediaListener) {
    }

    public void render() {
        StandIn.post(() -> {
            if (listener == null) {
                return;
            }
            listener.onRenderSuccess(this);
            StandIn.onShown(this, () -> {
                if (listener != null) {
                    listener.onADExposure(this);
                }
            });
        });
    }

    public void destroy() {
        listener = null;
    }
}
