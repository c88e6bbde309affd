/*
 * Checks two foundation pieces under Robolectric. The first is the lifecycle callbacks that
 * ApplicationManager.init registers, which keep ActivityStack's resumed activity and
 * ActivityRegistry's live list current. The second is the orientation broadcast
 * XJGame.onConfigurationChanged sends through BroadcastHelper. Activities are built only after
 * init, so their lifecycle events reach the registered callbacks.
 */
package com.calvira.sdk.manager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Looper;

import com.calvira.sdk.ActivityRegistry;
import com.calvira.sdk.util.XJGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FoundationManagerTest {

    @Test
    public void lifecycleCallbacksTrackLiveAndResumedActivities() {
        // Must run before the activity is built; callbacks registered later would miss its create
        // and resume.
        ApplicationManager.init((Application) RuntimeEnvironment.getApplication());
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();

        assertSame(activity, ActivityStack.getInstance().getResumedActivity());
        assertTrue(ActivityRegistry.getActivities().contains(activity));

        // Goes through pause and stop as a real activity would; after destroy the registry must no
        // longer hold it.
        controller.pause().stop().destroy();
        assertFalse(ActivityRegistry.getActivities().contains(activity));
    }

    @Test
    public void orientationChangeReachesOnlyMatchingReceivers() {
        final List<Boolean> portrait = new ArrayList<>();
        final List<String> other = new ArrayList<>();
        Context context = RuntimeEnvironment.getApplication();
        BroadcastHelper.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                portrait.add(intent.getBooleanExtra("isOrientation", false));
            }
        }, new IntentFilter("calvira.orientation_change"));
        // Listens for another action, so it records something only if the helper delivers outside
        // a receiver's filter.
        BroadcastHelper.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                other.add(intent.getAction());
            }
        }, new IntentFilter("isRegister"));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Configuration config = new Configuration();
        config.orientation = Configuration.ORIENTATION_PORTRAIT;
        XJGame.onConfigurationChanged(activity, config);
        // Runs the delivery posted to the main looper before the lists are checked.
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one delivery, with isOrientation true for portrait.
        assertTrue(portrait.size() == 1 && portrait.get(0));
        assertTrue(other.isEmpty());
    }
}
