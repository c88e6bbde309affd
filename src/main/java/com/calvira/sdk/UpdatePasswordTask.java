/*
 * Passes ApiClient.updatePassword as the request function to BaseRequestTask.send. The request,
 * loading text and ActionCallBack go to the base class constructor.
 */
package com.calvira.sdk;

import android.content.Context;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.http.request.update.UpdatePwdRequest;

/**
 * 修改（找回）密码
 */
public class UpdatePasswordTask extends BaseRequestTask<UpdatePwdRequest> {

    public UpdatePasswordTask(Context context, UpdatePwdRequest request, String text, ActionCallBack callback) {
        super(context, request, text, callback);
    }

    public void start() {
        send(ApiClient::updatePassword);
    }
}
