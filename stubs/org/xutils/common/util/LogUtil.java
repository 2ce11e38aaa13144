/** Stand-in for the xUtils LogUtil: logs only when x.Ext.setDebug(true). */
package org.xutils.common.util;

import android.util.Log;

import org.xutils.x;

public class LogUtil {

    /**
     * The tag is fixed here; xUtils builds it from the calling class, method and line.
     */
    private static final String TAG = "x_log";

    public static void i(String msg) {
        if (x.isDebug()) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (x.isDebug()) {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}
