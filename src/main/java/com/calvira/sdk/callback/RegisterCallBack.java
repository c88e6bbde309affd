/*
 * Exposes only a failure hook, which takes no reason.
 */
package com.calvira.sdk.callback;

/**
 * 注册回调
 */
public interface RegisterCallBack {

    void onRegisterFail();
}
