/*
 * An OrientationEventListener that, while enabled, follows the device sensor within the game's
 * fixed orientation family. Landscape games flip between landscape and reverse landscape, and
 * portrait games between portrait and reverse portrait. The Activity is held weakly so the
 * listener does not keep it alive. The owner must call enable and disable for events to start and
 * stop.
 */
package com.calvira.sdk.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.calvira.sdk.constant.Constants;
import com.calvira.sdk.constant.ScreenType;

import java.lang.ref.WeakReference;

/**
 * 同步重力感应：游戏横屏时在横屏与反向横屏间切换，竖屏时在竖屏与反向竖屏间切换。
 */
public class OrientationDetector extends OrientationEventListener {

    private final WeakReference<Activity> activityRef;

    public OrientationDetector(Activity activity) {
        super(activity);
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onOrientationChanged(int orientation) {
        Activity activity = activityRef.get();
        if (activity == null || orientation == ORIENTATION_UNKNOWN) {
            return;
        }
        int requested;
        if (Constants.screenType == ScreenType.SCREEN_LAND) {
            // Angles outside both bands return early and keep the current orientation. For
            // example, 90 picks reverse landscape, 270 picks landscape, and 30, 150 or 200 change
            // nothing.
            if (orientation > 60 && orientation < 120) {
                requested = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            } else if (orientation > 240 && orientation < 300) {
                requested = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            } else {
                return;
            }
        } else {
            // The portrait band wraps around 0. For example, 350 or 10 pick portrait, 180 picks
            // reverse portrait, and 45 or 270 change nothing.
            if (orientation > 330 || orientation < 30) {
                requested = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            } else if (orientation > 150 && orientation < 210) {
                requested = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
            } else {
                return;
            }
        }
        // setRequestedOrientation is called only on a change, since the sensor keeps reporting
        // similar angles while the device is held still.
        if (activity.getRequestedOrientation() != requested) {
            activity.setRequestedOrientation(requested);
        }
    }
}
