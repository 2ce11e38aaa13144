/** Stand-in for the common library's StringUtil. */
package com.android.common.utils;

public class StringUtil {

    /** null or "" */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
