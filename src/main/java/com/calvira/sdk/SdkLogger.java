/*
 * Writes SDK messages to the Android log under one tag through two shared instances that differ
 * only in the force flag. isOpen gates verbose, debug and info output on force or
 * Constants.debugMode, while warnings are written regardless. The subTag overloads join the
 * sub-tag and the message with a space before delegating, and debug, info and log are aliases.
 * init hands both instances the same context.
 */
package com.calvira.sdk;

import android.content.Context;
import android.util.Log;

import com.calvira.sdk.constant.Constants;

/**
 * SDK 日志。getInstance(true) 的日志总是输出，其余只在调试模式下输出；错误总是输出。
 */
public class SdkLogger implements SdkLog {
    private static final String TAG = "CalviRa";
    private static final SdkLogger NORMAL = new SdkLogger(false);
    private static final SdkLogger FORCED = new SdkLogger(true);

    private final boolean force;
    private Context context;

    private SdkLogger(boolean force) {
        this.force = force;
    }

    public static void init(Context context) {
        // Prefers the application context and falls back to the given context when
        // getApplicationContext returns null.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        NORMAL.attachContext(app);
        FORCED.attachContext(app);
    }

    public static SdkLogger getInstance() {
        return NORMAL;
    }

    public static SdkLogger getInstance(boolean force) {
        return force ? FORCED : NORMAL;
    }

    public static SdkLogger getLogger() {
        return NORMAL;
    }

    @Override
    public boolean isOpen() {
        // Read on every call, so changing Constants.debugMode takes effect on the next message.
        return force || Constants.debugMode;
    }

    @Override
    public void logVerbose(String msg) {
        if (isOpen()) {
            // String.valueOf writes a null message as the text "null".
            Log.v(TAG, String.valueOf(msg));
        }
    }

    @Override
    public void d(String msg) {
        if (isOpen()) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    @Override
    public void d(String subTag, String msg) {
        // For example, d("Pay", "start") logs "Pay start".
        d(subTag + " " + msg);
    }

    public void debug(String msg) {
        d(msg);
    }

    public void debug(String subTag, String msg) {
        d(subTag, msg);
    }

    @Override
    public void logInfo(String msg) {
        if (isOpen()) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    @Override
    public void i(String subTag, String msg) {
        logInfo(subTag + " " + msg);
    }

    public void info(String msg) {
        logInfo(msg);
    }

    public void log(String msg) {
        logInfo(msg);
    }

    @Override
    public void logWarning(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public void error(String subTag, String msg) {
        error(subTag + " " + msg);
    }

    @Override
    public void logThrowable(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }

    @Override
    public void attachContext(Context context) {
        this.context = context;
    }

    @Override
    public void detachContext(Context context) {
        // Clears only when the same context is detached, so detaching an older context leaves a
        // newer one in place.
        if (this.context == context) {
            this.context = null;
        }
    }
}
