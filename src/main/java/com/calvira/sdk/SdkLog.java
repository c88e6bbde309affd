/*
 * Logging contract with level methods, an isOpen switch for whether output is enabled, and context
 * attach and detach calls.
 */
package com.calvira.sdk;

import android.content.Context;

public interface SdkLog {
    void logVerbose(String string);

    void d(String string);

    void d(String subTag, String string);

    void logInfo(String string);

    void i(String subTag, String string);

    void logWarning(String string);

    void logThrowable(Throwable throwable);

    boolean isOpen();

    void attachContext(Context context);

    void detachContext(Context context);
}
