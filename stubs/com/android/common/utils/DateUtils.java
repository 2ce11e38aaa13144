/** Stand-in for the common library's DateUtils. */
package com.android.common.utils;

import java.util.Calendar;

public class DateUtils {

    /** Today's day of the year (1..366), local time. */
    public static int getDayOfYear() {
        return Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
    }
}
