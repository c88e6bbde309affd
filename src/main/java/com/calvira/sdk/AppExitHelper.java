/*
 * Ends the app in a fixed order. ActivityStack.finishAll runs first, then the given activity is
 * finished and its package's background processes killed, and last the process is killed and the
 * JVM exited. Code after a call to exitApp does not run.
 */
package com.calvira.sdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.calvira.sdk.manager.ActivityStack;

/**
 * 不同意隐私协议时退出应用
 */
public class AppExitHelper {

    /**
     * Finishes the SDK pages and the given activity, then ends the process.
     */
    public static void exitApp(Activity activity) {
        ActivityStack.getInstance().finishAll();
        if (activity != null) {
            activity.finish();
            ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
            manager.killBackgroundProcesses(activity.getPackageName());
        }
        Process.killProcess(Process.myPid());
        System.exit(0);
    }
}
