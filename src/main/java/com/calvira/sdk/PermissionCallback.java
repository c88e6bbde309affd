/*
 * One-method callback that PermissionFragment calls with the outcome of each request it owns.
 */
package com.calvira.sdk;

/**
 * 权限请求结果，succeed 为 true 表示全部授予
 */
public interface PermissionCallback {

    void onResult(boolean succeed);
}
