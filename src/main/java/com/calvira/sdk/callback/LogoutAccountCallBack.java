/*
 * Separate hooks tell logging out apart from switching to another account.
 */
package com.calvira.sdk.callback;

/**
 * 注销 / 切换账号回调
 */
public interface LogoutAccountCallBack {

    void onLogout();

    void onSwitch();
}
