/*
 * Tracks one LogoFloatView and its host activity in static fields that show sets and hide clears
 * together, so the ball lives on at most one window at a time.
 */
package com.calvira.sdk.function.floatview;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

import com.calvira.sdk.constant.Constants;
import com.calvira.sdk.floatview.LogoFloatView;

import java.lang.ref.WeakReference;

/**
 * 悬浮球：在游戏 Activity 的窗口上显示或移除 LogoFloatView（悬浮球显示状态为 "100" 时显示）。
 * One ball at a time; showing it on another activity moves it there.
 */
public class FloatWindowService {

    private static LogoFloatView floatView;
    private static WeakReference<Activity> hostRef;

    public static void show(Activity activity) {
        // A null or unset ball status fails the "100" check, so nothing is shown before settings
        // arrive.
        if (activity == null || activity.isFinishing() || !"100".equals(Constants.SUSPENDED_BALL_STATUS)) {
            return;
        }
        if (floatView != null) {
            // hostRef is set together with floatView, so it is non-null here.
            if (hostRef.get() == activity) {
                return;
            }
            hide(activity);
        }
        // TYPE_APPLICATION ties the view to this activity's window; FLAG_NOT_FOCUSABLE leaves key
        // input with the game.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.x = 0;
        // Starts at the left edge, a third of the way down; for example, 640 px on a screen 1920
        // px tall.
        params.y = activity.getResources().getDisplayMetrics().heightPixels / 3;
        LogoFloatView view = new LogoFloatView(activity);
        view.setParams(params);
        // The open menu folds away 3 s after the last touch, like the edge half-hide.
        view.autoHideDelay = 3000;
        activity.getWindowManager().addView(view, params);
        floatView = view;
        hostRef = new WeakReference<>(activity);
    }

    /**
     * Removes the ball from the window it was added to (the given activity's when that one is gone).
     */
    public static void hide(Activity activity) {
        if (floatView == null) {
            return;
        }
        // The weak reference may be cleared once the old host is collected; the caller's activity
        // is then used.
        Activity host = hostRef.get();
        if (host == null) {
            host = activity;
        }
        // A view with no parent is already detached, so removal is skipped, but the fields are
        // cleared either way.
        if (host != null && floatView.getParent() != null) {
            host.getWindowManager().removeViewImmediate(floatView);
        }
        floatView = null;
        hostRef = null;
    }
}
