/*
 * The owner sets a ready listener and a callback, waits for onReady, then calls
 * requestPermissions. Requesting before the fragment is attached to an Activity throws
 * IllegalStateException, which is why the ready signal exists. Each result with the matching
 * request code yields exactly one boolean to the callback.
 */
package com.calvira.sdk;

import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 无界面的权限请求 Fragment（PermissionHelper 使用）。附加到 Activity 后通知 readyListener，
 * 权限结果全部授予时回调 onResult(true)，否则 onResult(false)。
 */
public class PermissionFragment extends Fragment {

    /**
     * Results carrying any other request code are ignored in onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE = 777;

    private PermissionReadyListener readyListener;
    private PermissionCallback callback;

    /**
     * The system needs a public no-argument constructor to recreate the fragment.
     */
    public PermissionFragment() {
    }

    /**
     * 已附加时立即通知，否则在 onAttach 时通知
     */
    public void setReadyListener(PermissionReadyListener readyListener) {
        this.readyListener = readyListener;
        // A listener set before attach is notified later by onAttach; one set while attached is
        // notified here, so it fires on each set and on each attach.
        if (isAdded() && readyListener != null) {
            readyListener.onReady();
        }
    }

    public void setCallback(PermissionCallback callback) {
        this.callback = callback;
    }

    public void requestPermissions(String[] permissions) {
        requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (readyListener != null) {
            readyListener.onReady();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE) {
            return;
        }
        // An empty result array, as from a cancelled request, counts as not granted. A single
        // denial among several permissions also gives false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        // With no callback set, the result is dropped.
        if (callback != null) {
            callback.onResult(granted);
        }
    }
}
