package com.calvira.sdk;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Build;

public class PermissionHelper {

    /**
     * One fragment is shared by all requests from an activity's FragmentManager; a request from
     * another one (for example a recreated activity) takes that manager's fragment. Each call
     * replaces its ready listener and callback, so a second request overrides the first one's
     * callback.
     */
    private static PermissionFragment permissionFragment;

    /**
     * @param  permissions 向用户请求的权限组合
     * @param  callback 权限请求结果
     */
    public static void requestPermissions(Activity activity, final String[] permissions, PermissionCallback callback) {
        FragmentManager fm = activity.getFragmentManager();

        if(null == permissionFragment || permissionFragment.getFragmentManager() != fm) {
            // Looking the fragment up by tag first reuses an instance the FragmentManager already
            // holds, for example after the activity is recreated.
            Fragment fragment = fm.findFragmentByTag("permissionFragment@777");

            if(null == fragment || !(fragment instanceof PermissionFragment)) {
                permissionFragment = new PermissionFragment();
            } else {
                permissionFragment = (PermissionFragment) fragment;
            }
        }

        permissionFragment.setReadyListener(new PermissionReadyListener() {
            @Override
            public void onReady() {
                // Permissions are requested only on API 23 and above. On older versions nothing is
                // requested when the fragment becomes ready.
                if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.M ) {
                    permissionFragment.requestPermissions(permissions);
                }
            }
        });

        permissionFragment.setCallback(callback);

        // An already added fragment is shown instead of added again, so the tag is never attached
        // twice.
        if(permissionFragment.isAdded()) {
            activity.getFragmentManager().beginTransaction().show(permissionFragment).commit();
        } else {
            fm.beginTransaction().add(permissionFragment, "permissionFragment@777").commit();
        }
    }

}
