/*
 * Three outcomes: success, user cancel, or failure carrying an XJPayException.
 */
package com.calvira.sdk.callback;

import com.calvira.sdk.exception.XJPayException;

/**
 * 支付结果回调
 */
public interface PayCallBack {

    void onSuccess();

    void onCancel();

    void onFailed(XJPayException exception);
}
