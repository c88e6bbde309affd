/*
 * Every method synchronizes on the class, so adds and removes from lifecycle callbacks and reads
 * from other threads never see a half-changed list. Duplicates are allowed, and remove drops only
 * the first occurrence.
 */
package com.calvira.sdk;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 进程中存活的 Activity（由 ApplicationManager 的生命周期回调维护）
 */
public class ActivityRegistry {
    private static final List<Activity> activities = new ArrayList<Activity>();

    public static synchronized void add(Activity activity) {
        activities.add(activity);
    }

    public static synchronized void remove(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 返回副本，遍历时可以 finish 其中的 Activity
     */
    public static synchronized List<Activity> getActivities() {
        return new ArrayList<Activity>(activities);
    }
}
