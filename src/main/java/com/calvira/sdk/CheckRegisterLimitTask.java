/*
 * Sends the caller's CheckRegisterLimitRequest through ApiClient::checkRegisterLimit via the base
 * task's send; unlike the sibling tasks, its trigger is named execute rather than start.
 */
package com.calvira.sdk;

import android.content.Context;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.http.request.login.CheckRegisterLimitRequest;

/**
 * 注册前检查账号是否还能注册
 */
public class CheckRegisterLimitTask extends BaseRequestTask<CheckRegisterLimitRequest> {

    public CheckRegisterLimitTask(Context context, CheckRegisterLimitRequest request, String text, ActionCallBack callback) {
        super(context, request, text, callback);
    }

    public void execute() {
        send(ApiClient::checkRegisterLimit);
    }
}
