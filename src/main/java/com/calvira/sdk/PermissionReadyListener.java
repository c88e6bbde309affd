/*
 * PermissionFragment may call onReady more than once: on each attach and on each listener set
 * while attached.
 */
package com.calvira.sdk;

/**
 * PermissionFragment 已附加到 Activity，可以发起权限请求
 */
public interface PermissionReadyListener {

    void onReady();
}
