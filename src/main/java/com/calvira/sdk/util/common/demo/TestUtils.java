/*
 * Logs a warning when a non-debuggable build still has Constants.debugMode on, and includes
 * ServerConfig.baseUrl so the target server shows in the log.
 */
package com.calvira.sdk.util.common.demo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.calvira.sdk.constant.Constants;
import com.calvira.sdk.constant.ServerConfig;

/**
 * 发布包检查：正式包（不可调试）里仍开着调试模式时给出警告
 */
public class TestUtils {

    public static void releaseTest(Context context) {
        // FLAG_DEBUGGABLE reflects the manifest's debuggable attribute, which debug builds set.
        boolean debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        if (!debuggable && Constants.debugMode) {
            Log.w("CalviRaSdk", "release build with SDK debug mode on, server = " + ServerConfig.baseUrl);
        }
    }
}
