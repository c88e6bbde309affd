/*
 * Sends its BindPhoneRequest through ApiClient::bindPhone using the base task's send; the request
 * must be filled before start is called.
 */
package com.calvira.sdk;

import android.content.Context;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.http.request.update.BindPhoneRequest;

/**
 * 绑定手机号
 */
public class BindPhoneTask extends BaseRequestTask<BindPhoneRequest> {

    public BindPhoneTask(Context context, BindPhoneRequest request, String text, ActionCallBack callback) {
        super(context, request, text, callback);
    }

    public void start() {
        send(ApiClient::bindPhone);
    }
}
