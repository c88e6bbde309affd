/*
 * Checks that PermissionHelper.requestPermissions adds a PermissionFragment to the activity under
 * a fixed tag, and that this fragment turns each permission result it receives into one boolean on
 * the caller's callback. The test hands results straight to the fragment instead of going through
 * a system dialog. The order of steps matters: make the request, idle the main looper so the
 * fragment is added, then deliver the results.
 */
package com.calvira.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {

    private static final String[] PERMS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    @Test
    public void resultIsTrueOnlyWhenEveryPermissionIsGranted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each callback appends here, so the list holds how many results reached the caller and in
        // what order.
        final List<Boolean> results = new ArrayList<>();
        PermissionHelper.requestPermissions(activity, PERMS, new PermissionCallback() {
            @Override
            public void onResult(boolean succeed) {
                results.add(succeed);
            }
        });
        // The fragment is added by a transaction that commits only when the main looper runs;
        // without this idle, the lookup by tag finds nothing.
        shadowOf(Looper.getMainLooper()).idle();

        PermissionFragment fragment = (PermissionFragment) activity.getFragmentManager().findFragmentByTag("permissionFragment@777");
        assertNotNull(fragment);
        assertTrue(fragment.isAdded());

        int granted = PackageManager.PERMISSION_GRANTED;
        int denied = PackageManager.PERMISSION_DENIED;
        // Four results go in and three come out: all granted gives true, one denied gives false,
        // and an empty grant array gives false. The call with request code 1 adds nothing to the
        // list.
        fragment.onRequestPermissionsResult(777, PERMS, new int[]{granted, granted});
        fragment.onRequestPermissionsResult(777, PERMS, new int[]{granted, denied});
        fragment.onRequestPermissionsResult(777, PERMS, new int[0]);
        fragment.onRequestPermissionsResult(1, PERMS, new int[]{granted, granted});

        assertEquals(3, results.size());
        assertTrue(results.get(0));
        assertEquals(Boolean.FALSE, results.get(1));
        assertEquals(Boolean.FALSE, results.get(2));
    }
}
