/*
 * Hooks the SDK into the host application's Activity lifecycle. init registers one callback that
 * adds each created Activity to ActivityRegistry, removes it when destroyed, and records each
 * resumed Activity in ActivityStack. Call init early: activities created before registration are
 * never added. Every call registers another callback, so repeated calls add and remove each
 * Activity more than once.
 */
package com.calvira.sdk.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.calvira.sdk.ActivityRegistry;

/**
 * 注册 Activity 生命周期回调：维护存活 Activity 列表和当前 resumed 的 Activity
 */
public class ApplicationManager {
    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ActivityRegistry.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Only resume updates this value. Nothing here clears it on pause or destroy, so
                // it keeps pointing at the last resumed Activity.
                ActivityStack.getInstance().setResumedActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityRegistry.remove(activity);
            }
        });
    }
}
