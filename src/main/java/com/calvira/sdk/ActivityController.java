/*
 * Opens user-centre pages and tracks the open ones so ActivityStack points at the right foreground
 * activity. Each page reports itself through onPageOpened and onPageClosed. The list holds weak
 * references, so a page the system has destroyed drops out instead of being kept alive.
 */
package com.calvira.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calvira.sdk.function.base.CalviRaActivity;
import com.calvira.sdk.manager.ActivityStack;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 用户中心页面（CalviRaActivity）的打开与关闭。
 * An open page is ActivityStack's foreground activity, so the pages' getActivity() calls reach it.
 */
public class ActivityController {

    /**
     * Ordered oldest to newest; onPageClosed relies on that order to pick the newest live page.
     */
    private static final ArrayList<WeakReference<Activity>> openPages = new ArrayList<>();

    public static void startActivity(Context context, int pageType) {
        Intent intent = new Intent(context, CalviRaActivity.class);
        intent.putExtra("page_type", pageType);
        // Starting an activity from a non-activity context needs a new task, or the framework
        // throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void onPageOpened(Activity activity, int pageType) {
        SdkLogger.getInstance().debug("onPageOpened pageType = " + pageType);
        openPages.add(new WeakReference<>(activity));
        ActivityStack.getInstance().setForegroundActivity(activity);
    }

    /**
     * Drops the pages that are finishing or gone; the newest page still open becomes the
     * foreground activity again.
     */
    public static void onPageClosed(int pageType) {
        SdkLogger.getInstance().debug("onPageClosed pageType = " + pageType);
        Activity top = null;
        for (Iterator<WeakReference<Activity>> it = openPages.iterator(); it.hasNext(); ) {
            Activity page = it.next().get();
            // Example: with pages A, B, C where C is finishing, C is removed and B, the last one
            // kept, becomes the foreground again; a cleared reference also lands here.
            if (page == null || page.isFinishing() || page.isDestroyed()) {
                ActivityStack.getInstance().clearForegroundActivity(page);
                it.remove();
            } else {
                top = page;
            }
        }
        if (top != null) {
            ActivityStack.getInstance().setForegroundActivity(top);
        }
    }

    /**
     * 关闭全部用户中心页面，回到游戏
     */
    public static void closePage() {
        // Iterates over a copy in case a page's close handling changes the list during the loop.
        for (WeakReference<Activity> ref : new ArrayList<>(openPages)) {
            Activity page = ref.get();
            // Pages already finishing are skipped so finish is not called on them twice.
            if (page != null && !page.isFinishing()) {
                page.finish();
            }
        }
    }

    /**
     * The target page is the action queued in PendingDialogAction.pendingAction, which XJGame.onResume
     * opens: the pages close so the game resumes.
     */
    public static void openTargetPage() {
        closePage();
    }
}
