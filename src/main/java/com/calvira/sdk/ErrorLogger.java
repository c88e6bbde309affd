/*
 * Logs which method called log.
 */
package com.calvira.sdk;

import android.util.Log;

/**
 * 记录被吞掉的异常发生的位置
 */
public class ErrorLogger {

    public static void log() {
        // Frame 0 is log itself; frame 1 is its caller.
        StackTraceElement[] stack = new Throwable().getStackTrace();
        Log.w("CalviRa", "error caught at " + (stack.length > 1 ? stack[1] : "?"));
    }
}
