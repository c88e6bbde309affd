/*
 * Delivers the logged-in UserInfo on success; failure passes no reason.
 */
package com.calvira.sdk.callback;

import com.calvira.sdk.entity.UserInfo;

/**
 * 登录结果回调
 */
public interface LoginCallBack {

    void onLoginSuccess(UserInfo userInfo);

    void onLoginFail();
}
