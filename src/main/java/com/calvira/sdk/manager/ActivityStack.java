/*
 * Keeps a process-wide registry of activities by name, plus weak references to the last activity
 * reported as foreground, resumed and created. Callers get the single instance through
 * getInstance. They register activities under names and later finish them by name or all at once.
 * getActivity picks the best live activity in the order foreground, resumed, created. Only
 * getInstance is synchronized.
 */
package com.calvira.sdk.manager;

import android.app.Activity;

import com.calvira.sdk.activity.StackedActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class ActivityStack {
    /**
     * Created lazily by the synchronized getInstance, so concurrent first calls still share one
     * object.
     */
    private static ActivityStack instance = null;

    /**
     * Incremented only when a StackedActivity is registered, and never reset, not even by
     * finishAll. Registering two StackedActivity instances as "pay" stores them as "pay_1" and
     * "pay_2".
     */
    private int instanceCount = 0;

    /**
     * Holds strong references until removeActivity or finishAll. If a plain activity is registered
     * again under the same name, put replaces the old entry without finishing it.
     */
    private HashMap<String, Activity> activityMap = null;

    /**
     * Held weakly so these slots do not keep an activity alive, and get() can return null once the
     * activity is collected.
     */
    private WeakReference<Activity> foregroundActivityRef;

    private WeakReference<Activity> resumedActivityRef;

    private WeakReference<Activity> createdActivityRef;

    private ActivityStack() {
        activityMap = new HashMap<String, Activity>();
    }

    /**
     * Skips activities that are already finishing, so finish is not requested twice. It also
     * absorbs the null that a missing map key produces.
     */
    private final void finishActivity(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.finish();
    }

    /**
     * Clears the slot only when it holds this same activity, so a late call from an older activity
     * leaves a newer foreground activity in place.
     */
    public void clearForegroundActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        if (this.foregroundActivityRef != null && this.foregroundActivityRef.get() != null && this.foregroundActivityRef.get().equals(activity)) {
            this.foregroundActivityRef.clear();
            this.foregroundActivityRef = null;
        }
    }

    public void setForegroundActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        foregroundActivityRef = new WeakReference<Activity>(activity);
    }

    public void setResumedActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        resumedActivityRef = new WeakReference<Activity>(activity);
    }

    public void setCreatedActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        createdActivityRef = new WeakReference<Activity>(activity);
    }

    /**
     * If the foreground slot was cleared but the resumed activity is still reachable, the resumed
     * one is returned. Returns null when all three slots are empty or collected.
     */
    public Activity getActivity() {
        if (this.foregroundActivityRef != null && this.foregroundActivityRef.get() != null) {
            return this.foregroundActivityRef.get();
        }
        if (this.resumedActivityRef != null && this.resumedActivityRef.get() != null) {
            return this.resumedActivityRef.get();
        }
        if (this.createdActivityRef != null && this.createdActivityRef.get() != null) {
            return this.createdActivityRef.get();
        }
        return null;
    }

    public synchronized static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    /**
     * Ignores the foreground slot and falls back from resumed to created.
     */
    public Activity getResumedActivity() {
        if (this.resumedActivityRef != null && this.resumedActivityRef.get() != null) {
            return this.resumedActivityRef.get();
        }
        if (this.createdActivityRef != null && this.createdActivityRef.get() != null) {
            return this.createdActivityRef.get();
        }
        return null;
    }

    /**
     * Returns the key actually stored; callers need that key, not the name they passed, for
     * getActivity(String) and removeActivity.
     */
    public String registerActivity(String name, Activity activity) {
        if (activity instanceof StackedActivity) {
            instanceCount++;
            name = name + '_' + instanceCount;
        }
        activityMap.put(name, activity);
        return name;
    }

    public Activity getActivity(String name) {
        return activityMap.get(name);
    }

    public void finishAll() {
        for (String key : activityMap.keySet()) {
            finishActivity(activityMap.get(key));
        }
        // Clearing after the loop rather than removing inside it avoids modifying the key set
        // during iteration.
        activityMap.clear();
    }

    public void removeActivity(String name) {
        // An unknown name makes remove return null, so nothing is finished.
        finishActivity(activityMap.remove(name));
    }
}
