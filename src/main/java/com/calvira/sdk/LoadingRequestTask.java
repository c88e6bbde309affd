package com.calvira.sdk;

import android.content.Context;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.callback.RequestCallBack;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.http.request.login.LoginRequest;
import com.calvira.sdk.util.common.TelephoneUtil;

/**
 * 查询邮箱账号是否已注册："100" 已注册，"101" 未注册
 */
public class LoadingRequestTask extends BaseRequestTask<LoginRequest> {

    public LoadingRequestTask(Context context, LoginRequest request, String text, ActionCallBack callback) {
        super(context, request, text, callback);
    }

    public void start() {
        prepare();
        task = new RequestTask2(context, new CheckAccountCallback(), text);
        if (TelephoneUtil.hasHoneycomb()) {
            task.executeOnExecutor(TaskExecutorPool.getInstance());
        } else {
            task.execute();
        }
    }

    private class CheckAccountCallback implements RequestCallBack<BaseResponse> {
        @Override
        public void onPreExecute() {
        }

        @Override
        public BaseResponse doInBackground() throws BaseXJException {
            try {
                return ApiClient.checkAccount(request, context);
            } catch (Exception e) {
                throw new BaseXJException("请检查网络是否正常，稍后重试！");
            }
        }

        @Override
        public void onResponse(String code, String msg, BaseResponse response) {
            // 成功时传应答，失败时传提示文字
            if (callback != null) {
                callback.onActionResult(code, "100".equals(code) ? response : msg);
            }
        }
    }
}
