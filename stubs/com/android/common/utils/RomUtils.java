/** Stand-in for the common library's RomUtils: the phone's ROM name and version. */
package com.android.common.utils;

import android.os.Build;

public class RomUtils {

    /** The ROM's name (the maker, lower case) and its build display version. */
    public static RomInfo getRomInfo() {
        RomInfo info = new RomInfo();
        info.name = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        info.version = Build.DISPLAY == null ? "" : Build.DISPLAY;
        return info;
    }

    public static class RomInfo {
        private String name;
        private String version;

        public String getName() {
            return name;
        }

        public String getVersion() {
            return version;
        }
    }
}
