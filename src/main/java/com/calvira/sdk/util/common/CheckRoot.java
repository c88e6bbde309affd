/*
 * Root check that returns true as soon as one sign is found. A false result only means none of the
 * listed signs was present.
 */
package com.calvira.sdk.util.common;

import android.os.Build;

import java.io.File;

public class CheckRoot {
    /**
     * Fixed su locations probed in order; the first one that exists ends the loop.
     */
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su",
            "/data/local/xbin/su", "/su/bin/su"};

    /**
     * 系统以 test-keys 签名，或能找到 su 文件
     */
    public static boolean isDeviceRooted() {
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
