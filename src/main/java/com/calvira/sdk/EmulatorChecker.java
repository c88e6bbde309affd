/*
 * Returns true when any one Build field carries a common emulator mark; the tests are plain string
 * checks, and one hit is enough.
 */
package com.calvira.sdk;

import android.content.Context;
import android.os.Build;

/**
 * 由系统构建信息判断是否运行在模拟器上
 */
public class EmulatorChecker {

    public static boolean isEmulator(Context context) {
        // String.valueOf turns a null field into the text "null", which matches none of the marks
        // below. For example, HARDWARE "ranchu" alone makes the result true.
        String fingerprint = String.valueOf(Build.FINGERPRINT);
        String model = String.valueOf(Build.MODEL);
        String hardware = String.valueOf(Build.HARDWARE);
        String product = String.valueOf(Build.PRODUCT);
        return fingerprint.startsWith("generic") || fingerprint.startsWith("unknown")
                || fingerprint.contains("emulator")
                || model.contains("google_sdk") || model.contains("Emulator")
                || model.contains("Android SDK built for") || model.startsWith("sdk_gphone")
                || Build.MANUFACTURER.contains("Genymotion")
                || hardware.equals("goldfish") || hardware.equals("ranchu") || hardware.contains("vbox")
                || product.startsWith("sdk") || product.contains("emulator") || product.contains("simulator")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"));
    }
}
