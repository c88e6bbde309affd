/*
 * Reports online time to the server as a background request. startRequest builds a
 * RequestAsyncTask around OnlineTimeCallback. Its doInBackground calls ApiClient.reportOnlineTime
 * with the task's request and context, and its onResponse hands the code and the response to the
 * caller's ActionCallBack when the response is non-null.
 */
package com.calvira.sdk;

import android.content.Context;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.callback.RequestCallBack;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.http.request.OnlineTimeRequest;
import com.calvira.sdk.util.common.TelephoneUtil;

import org.apache.log4j.Logger;

/**
 * 在线时间上报任务
 */
public class OnlineTimeTask extends BaseRequestTask<OnlineTimeRequest> {
    private static Logger logger = Logger.getLogger(OnlineTimeTask.class);

    public OnlineTimeTask(Context context, OnlineTimeRequest request, String loadingMessage, ActionCallBack callback) {
        super(context, request, loadingMessage, callback);
    }

    /**
     * Any running task is cancelled first, so one instance has at most one report in flight. On
     * Honeycomb and later it runs on TaskExecutorPool.
     */
    public void startRequest() {
        this.cancelTask();
        this.task = new RequestAsyncTask(this.context, new OnlineTimeTask.OnlineTimeCallback(), this.loadingMessage);
        if(TelephoneUtil.hasHoneycomb()) {
            this.task.executeOnExecutor(TaskExecutorPool.getExecutor(), new Void[0]);
        } else {
            this.task.execute(new Void[0]);
        }

    }

    private class OnlineTimeCallback implements RequestCallBack<BaseResponse> {
        private OnlineTimeCallback() {
        }

        public void onPreExecute() {
        }

        public BaseResponse doInBackground() throws BaseXJException {
            try {
                BaseResponse response = ApiClient.reportOnlineTime(OnlineTimeTask.this.request, OnlineTimeTask.this.context);
                logger.info(LogConfig.tag7001 + "  baseResponse：[" + response + " ]");
                return response;
            } catch (Exception e) {
                logger.error(LogConfig.tag7001 + "登陆异常，请检查网络是否正常，稍后重试！", e);
                throw new BaseXJException("请检查网络是否正常，稍后重试！");
            }
        }

        public void onResponse(String code, String message, BaseResponse response) {
            // A null response triggers no callback at all, so the caller hears nothing in that
            // case.
            if(response != null) {
                OnlineTimeTask.this.callback.onActionResult(response.getCode(), response);
            }

        }
    }
}
