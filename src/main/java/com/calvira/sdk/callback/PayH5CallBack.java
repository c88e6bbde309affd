/*
 * Reports a web-page payment as success or failure, without details.
 */
package com.calvira.sdk.callback;

/**
 * H5 支付结果回调
 */
public interface PayH5CallBack {

    void onPaySuccess();

    void onPayFailed();
}
