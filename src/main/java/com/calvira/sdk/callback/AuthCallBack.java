/*
 * Reports whether SDK initialization authorization succeeded; failure carries no detail.
 */
package com.calvira.sdk.callback;

/**
 * 授权（初始化）结果回调
 */
public interface AuthCallBack {

    void onAuthSuccess();

    void onAuthFailed();
}
