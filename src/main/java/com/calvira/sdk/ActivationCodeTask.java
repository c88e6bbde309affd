/*
 * Runs the game activation code request on a background task and routes the reply. A ret code
 * below 200 goes to the caller's ActionCallBack, while an empty or higher code is only shown as a
 * toast. Each call to execute builds a fresh RequestAsyncTask around the inner callback, whose
 * doInBackground calls ApiClient and whose onResponse does the routing.
 */
package com.calvira.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.callback.RequestCallBack;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.http.request.GameActivationCodeRequest;
import com.calvira.sdk.util.common.TelephoneUtil;
import com.calvira.sdk.util.common.ToastUtil;

/**
 * 游戏激活码请求任务
 */

public class ActivationCodeTask extends BaseRequestTask<GameActivationCodeRequest> {

    public ActivationCodeTask(Context context, GameActivationCodeRequest request, String loadingMsg,
                              ActionCallBack callBack) {
        super(context, request, loadingMsg, callBack);
    }

    public void execute() {
        prepare();
        task = new RequestAsyncTask(context, new ActivationCodeCallback(), loadingMessage);
        // When hasHoneycomb is true the task runs on the shared TaskExecutorPool executor;
        // otherwise the plain execute() path is used.
        if (TelephoneUtil.hasHoneycomb()) {
            task.executeOnExecutor(TaskExecutorPool.getExecutor());
        } else {
            task.execute();
        }
    }

    private class ActivationCodeCallback implements RequestCallBack<BaseResponse> {

        @Override
        public void onPreExecute() {

        }

        @Override
        public BaseResponse doInBackground() throws BaseXJException {
            try {
                return ApiClient.requestActivationCode(request, context);
            } catch (Exception e) {
                // Any failure, whatever its cause, surfaces as the same network-error message
                // inside a BaseXJException.
                throw new BaseXJException("登陆异常，请检查网络是否正常，稍后重试！");
            }
        }

        @Override
        public void onResponse(String ret, String msg, BaseResponse data) {
            // Example: ret "100" reaches the callback with data, while "200", "500" or an empty
            // ret only shows msg as a toast.
            if (TextUtils.isEmpty(ret) || Integer.parseInt(ret) >= 200) {
                ToastUtil.showToast(msg, context);
            } else {
                callback.onActionResult(ret, data);
            }
        }
    }
}
