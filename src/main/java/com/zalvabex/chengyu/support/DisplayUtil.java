/*
 * Screen measurement helpers backed by the Resources of MainApplication.getInstance(). They give
 * the screen size in pixels, the status and navigation bar heights from the system android dimen
 * resources, and conversions between px, dp and sp through the current DisplayMetrics. Every
 * public method reads application resources, so the values follow the app's current configuration,
 * not a particular activity window.
 */
package com.zalvabex.chengyu.support;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import com.zalvabex.chengyu.application.MainApplication;

public class DisplayUtil {

    /**
     * Uses the activity's own WindowManager when given an Activity and the system service
     * otherwise. It returns null when no manager is available.
     */
    private static Display getDisplay(Context context) {
        WindowManager mgr = null;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            mgr = activity.getWindowManager();
        } else {
            mgr = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        if (mgr != null) {
            return mgr.getDefaultDisplay();
        } else {
            return null;
        }
    }

    public static DisplayMetrics getDisplayMetrics() {
        return MainApplication.getInstance().getResources().getDisplayMetrics();
    }

    public static int getNavigationBarHeight() {
        Resources resources = MainApplication.getInstance().getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // Returns 0 when the system dimen is missing (getIdentifier gives 0) or when
        // hasNavigationBar says no bar is shown.
        return resourceId > 0 && hasNavigationBar() ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    public static int getScreenHeight() {
        return MainApplication.getInstance().getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        return MainApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight() {
        Resources resources = MainApplication.getInstance().getResources();
        // No id check: if the system dimen is absent, getIdentifier yields 0, and
        // getDimensionPixelSize throws Resources.NotFoundException for it.
        return resources.getDimensionPixelSize(
                resources.getIdentifier("status_bar_height", "dimen", "android"));
    }

    private static boolean hasNavigationBar() {
        Resources resources = MainApplication.getInstance().getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        // The resource value is the default. A missing resource id counts as no navigation bar.
        boolean hasNavBar = (id > 0 ? resources.getBoolean(id) : false);
        try {
            // The system property overrides the resource config when set
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            String mainKeys = (String) systemPropertiesClass
                    .getMethod("get", String.class)
                    .invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            // Only "1" or "0" override the resource value. Any other value, including a missing
            // property or a reflection failure caught below, leaves the resource value as it is.
            if ("1".equals(mainKeys)) {
                hasNavBar = false;
            } else if ("0".equals(mainKeys)) {
                hasNavBar = true;
            }
        } catch (Exception e) {
        }
        return hasNavBar;
    }

    public static int pxToDp(int px) {
        DisplayMetrics metrics =
                getDisplayMetrics();
        // Division truncates toward zero: 100 px at density 2.75 gives 36.36, returned as 36.
        return (int) (px / metrics.density);
    }

    public static int pxToSp(int px) {
        DisplayMetrics metrics = getDisplayMetrics();
        // scaledDensity includes the user's font scale, so the same px gives fewer sp when fonts
        // are enlarged.
        return (int) (px / metrics.scaledDensity);
    }

    public static int spToPx(int sp) {
        DisplayMetrics metrics = getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics);
    }

    public static int dpToPx(int dp) {
        DisplayMetrics metrics = getDisplayMetrics();
        // applyDimension multiplies dp by density and the cast truncates: 10 dp at density 2.75
        // gives 27.5, returned as 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }
}
