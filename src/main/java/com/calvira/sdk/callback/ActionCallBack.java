/*
 * Reports an internal action's outcome as a string code plus untyped data.
 */
package com.calvira.sdk.callback;

/**
 * 内部操作结果回调，code 为 "100" 表示成功
 */
public interface ActionCallBack {

    void onActionResult(String code, Object data);
}
