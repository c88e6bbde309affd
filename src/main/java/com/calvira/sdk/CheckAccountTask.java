/*
 * Sends the caller's LoginRequest through ApiClient::checkAccount using the base task's send; the
 * request must carry the account to look up before start is called.
 */
package com.calvira.sdk;

import android.content.Context;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.http.request.login.LoginRequest;

/**
 * 查询邮箱账号是否已注册："100" 已注册，"101" 未注册
 */
public class CheckAccountTask extends BaseRequestTask<LoginRequest> {

    public CheckAccountTask(Context context, LoginRequest request, String text, ActionCallBack callback) {
        super(context, request, text, callback);
    }

    public void start() {
        send(ApiClient::checkAccount);
    }
}
