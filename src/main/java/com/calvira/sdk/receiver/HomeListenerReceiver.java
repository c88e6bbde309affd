/*
 * A single receiver instance that reacts to the system close-dialogs broadcast. When the reason
 * extra is homekey, it hides the floating window for the Activity that ActivityStack reports as
 * resumed.
 */
package com.calvira.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calvira.sdk.function.floatview.FloatWindowService;
import com.calvira.sdk.manager.ActivityStack;

/**
 * Home 键监听（ACTION_CLOSE_SYSTEM_DIALOGS）：按下 Home 键时收起悬浮球，游戏 onResume 时再显示。
 */
public class HomeListenerReceiver extends BroadcastReceiver {

    private static HomeListenerReceiver instance;

    /**
     * The registered receiver, or null before getInstance has made one.
     */
    public static HomeListenerReceiver current() {
        // Unlike getInstance, this never creates a receiver, so callers can check for one without
        // making it.
        return instance;
    }

    public static synchronized HomeListenerReceiver getInstance() {
        if (instance == null) {
            instance = new HomeListenerReceiver();
        }
        return instance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other reason value, or a missing one, leaves the floating window as it is.
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())
                && "homekey".equals(intent.getStringExtra("reason"))) {
            FloatWindowService.hide(ActivityStack.getInstance().getResumedActivity());
        }
    }
}
