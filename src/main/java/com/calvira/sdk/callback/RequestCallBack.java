/*
 * doInBackground may throw BaseXJException; its typed result arrives in onResponse with the code
 * and message.
 */
package com.calvira.sdk.callback;

import com.calvira.sdk.exception.BaseXJException;

/**
 * 网络请求回调：onPreExecute 在主线程，doInBackground 在后台线程执行请求，
 * onResponse 在主线程返回结果码、消息和数据
 */
public interface RequestCallBack<T> {

    void onPreExecute();

    T doInBackground() throws BaseXJException;

    void onResponse(String code, String msg, T data);
}
