/*
 * Thin Logcat wrapper. d, i, debug and debugM read the static Constants.debugMode on every call,
 * so switching it at runtime takes effect at once, while e always logs. The two-argument debug and
 * debugM let callers choose their own tag.
 */
package com.calvira.sdk.util.common;

import android.util.Log;

import com.calvira.sdk.constant.Constants;

/**
 * Logcat 输出。调试级别只在调试模式（XJGame.setDebugMode）下输出，错误总是输出。
 */
public class LogUtil {
    private static final String TAG = "CalviRaSdk";

    public static void d(String msg) {
        if (Constants.debugMode) {
            // String.valueOf turns a null msg into the text "null" rather than passing null on to
            // Log.
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        if (Constants.debugMode) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        debug(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        if (Constants.debugMode) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void debugM(String msg) {
        debugM(TAG, msg);
    }

    /**
     * 流程日志（方法调用），同样只在调试模式下输出
     */
    public static void debugM(String tag, String msg) {
        if (Constants.debugMode) {
            // The "M: " prefix lets method-flow lines be filtered apart from other debug output.
            Log.d(tag, "M: " + msg);
        }
    }
}
