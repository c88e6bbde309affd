/*
 * Single hook signalling that the user granted the requested permissions.
 */
package com.calvira.sdk.callback;

/**
 * 用户权限授权回调
 */
public interface UserPermissionAuthCallBack {

    void onAuthSuccess();
}
