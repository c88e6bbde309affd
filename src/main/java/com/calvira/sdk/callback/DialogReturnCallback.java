/*
 * Single hook invoked when a dialog's back or return control fires.
 */
package com.calvira.sdk.callback;

/**
 * 弹窗返回按钮回调
 */
public interface DialogReturnCallback {

    void onBack();
}
