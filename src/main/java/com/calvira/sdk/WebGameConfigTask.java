package com.calvira.sdk;

import android.content.Context;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.callback.RequestCallBack;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.http.response.WebGameConfigResponse;
import com.calvira.sdk.util.common.TelephoneUtil;

/**
 * 获取网页游戏配置
 */
public class WebGameConfigTask extends BaseRequestTask<ConfigRequest> {

    public WebGameConfigTask(Context context, ConfigRequest request, String text, ActionCallBack callback) {
        super(context, request, text, callback);
    }

    public void execute() {
        prepare();
        task = new RequestTask2(context, new WebGameConfigCallback(), text);
        if (TelephoneUtil.hasHoneycomb()) {
            task.executeOnExecutor(TaskExecutorPool.getInstance());
        } else {
            task.execute();
        }
    }

    private class WebGameConfigCallback implements RequestCallBack<WebGameConfigResponse> {
        @Override
        public void onPreExecute() {
        }

        @Override
        public WebGameConfigResponse doInBackground() throws BaseXJException {
            try {
                return ApiClient.fetchWebGameConfig(request, context);
            } catch (Exception e) {
                throw new BaseXJException("请检查网络是否正常，稍后重试！");
            }
        }

        @Override
        public void onResponse(String code, String msg, WebGameConfigResponse response) {
            // 只有成功时回调，回调方直接取 WebGameConfigResponse
            if ("100".equals(code) && response != null && callback != null) {
                callback.onActionResult(code, response);
            }
        }
    }
}
