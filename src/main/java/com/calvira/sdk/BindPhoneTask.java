package com.calvira.sdk;

import android.content.Context;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.callback.RequestCallBack;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.http.request.update.BindPhoneRequest;
import com.calvira.sdk.util.common.TelephoneUtil;

/**
 * 绑定手机号
 */
public class BindPhoneTask extends BaseRequestTask<BindPhoneRequest> {

    public BindPhoneTask(Context context, BindPhoneRequest request, String text, ActionCallBack callback) {
        super(context, request, text, callback);
    }

    public void start() {
        prepare();
        task = new RequestTask2(context, new BindCallback(), text);
        if (TelephoneUtil.hasHoneycomb()) {
            task.executeOnExecutor(TaskExecutorPool.getInstance());
        } else {
            task.execute();
        }
    }

    private class BindCallback implements RequestCallBack<BaseResponse> {
        @Override
        public void onPreExecute() {
        }

        @Override
        public BaseResponse doInBackground() throws BaseXJException {
            try {
                return ApiClient.bindPhone(request, context);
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
