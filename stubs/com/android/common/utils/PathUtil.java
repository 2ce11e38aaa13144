/** Stand-in for the common library's PathUtil: where downloads are saved. */
package com.android.common.utils;

import android.os.Environment;

import java.io.File;

public class PathUtil {

    /** The shared storage's Download folder, created when missing, with a trailing separator. */
    public static String getDownloadDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
