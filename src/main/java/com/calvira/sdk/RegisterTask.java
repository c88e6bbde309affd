/*
 * Runs a RegisterRequest on a background AsyncTask through ApiClient.register and turns any
 * failure into a BaseXJException with a fixed network message. onResponse first broadcasts
 * "isRegister". On "100" with user data it reports the registration, sends "101" with the new
 * UserInfo to the callback and opens the normal user login dialog for that user. Any other result
 * sends "201" with the server message.
 */
package com.calvira.sdk;

import android.content.Context;
import android.content.Intent;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.callback.RequestCallBack;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.http.request.login.RegisterRequest;
import com.calvira.sdk.http.response.login.LoginResponse;
import com.calvira.sdk.manager.BroadcastHelper;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.util.common.TelephoneUtil;

/**
 * 注册账号
 */
public class RegisterTask extends BaseRequestTask<RegisterRequest> {

    public RegisterTask(Context context, RegisterRequest request, String text, ActionCallBack callback) {
        super(context, request, text, callback);
    }

    public void execute() {
        prepare();
        task = new RequestAsyncTask(context, new RegisterCallback(), loadingMessage);
        // From Honeycomb on, the shared TaskExecutorPool executor is used instead of AsyncTask's
        // serial default; earlier releases use plain execute.
        if (TelephoneUtil.hasHoneycomb()) {
            task.executeOnExecutor(TaskExecutorPool.getExecutor());
        } else {
            task.execute();
        }
    }

    private class RegisterCallback implements RequestCallBack<LoginResponse> {
        @Override
        public void onPreExecute() {
        }

        @Override
        public LoginResponse doInBackground() throws BaseXJException {
            try {
                return ApiClient.register(request, context);
            } catch (Exception e) {
                throw new BaseXJException("请检查网络是否正常，稍后重试！");
            }
        }

        @Override
        public void onResponse(String code, String msg, LoginResponse response) {
            // 注册页的注册按钮在收到 isRegister 后重新可用
            BroadcastHelper.getInstance(context).sendBroadcast(new Intent("isRegister"));
            // A "100" that arrives without user data is treated as a failure and reports "201".
            if ("100".equals(code) && response != null && response.getData() != null) {
                UserInfo userInfo = response.getData();
                ThirdPartyReporter.reportRegister(userInfo);
                // "101" 关闭注册页
                if (callback != null) {
                    callback.onActionResult("101", userInfo);
                }
                // 用新账号登录
                DialogManager.getInstance().showNormalUserLoginDialog(context, userInfo, false);
            } else if (callback != null) {
                callback.onActionResult("201", msg);
            }
        }
    }
}
