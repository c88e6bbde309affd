/*
 * Runs the activation-number request in a RequestAsyncTask and hands successful responses to the
 * caller's ActionCallBack. startRequest calls prepare, then builds the task around an inner
 * RequestCallBack. Its doInBackground makes the ApiClient.getActivationNum call on the worker
 * side, and its onResponse filters the outcome. The context, request, loading message, callback
 * and task fields are inherited from BaseRequestTask.
 */
package com.calvira.sdk;

import android.content.Context;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.callback.RequestCallBack;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.http.request.ActivationNumRequest;
import com.calvira.sdk.http.response.ActivationNumResponse;
import com.calvira.sdk.util.common.TelephoneUtil;

import org.apache.log4j.Logger;

public class ActivationNumTask extends BaseRequestTask<ActivationNumRequest> {

    public ActivationNumTask(Context context, ActivationNumRequest request, String loadingMessage, ActionCallBack callBack) {
        super(context, request, loadingMessage, callBack);
    }


    /**
     * Loading is shown before the task starts. On Honeycomb and later it runs on the shared
     * TaskExecutorPool.
     */
    public void startRequest() {
        prepare();
        task = new RequestAsyncTask(context, new ActivationNumCallback(), loadingMessage);
        if (TelephoneUtil.hasHoneycomb()) {
            task.executeOnExecutor(TaskExecutorPool.getExecutor());
        } else {
            task.execute();
        }
    }

    private class ActivationNumCallback implements RequestCallBack<ActivationNumResponse> {

        @Override
        public void onPreExecute() {
            // do nothing
        }

        @Override
        public void onResponse(String code, String errorMsg, ActivationNumResponse response) {
            // Only code "100" with a non-null response reaches the callback, using the
            // response's own code. Every other outcome stops here.
            if (!"100".equals(code) || response == null) {
                return;
            }
            callback.onActionResult(response.getCode(), response);
        }

        @Override
        public ActivationNumResponse doInBackground() throws BaseXJException {
            ActivationNumResponse activationNumResponse = null;
            try {
                activationNumResponse = ApiClient.getActivationNum(context, request);
                logger.info(LogConfig.tag7001 + "  baseResponse：[" + activationNumResponse + " ]");
            } catch (Exception e) {
                logger.error(LogConfig.tag7001 + "激活异常，请检查网络是否正常，稍后重试！", e);
                throw new BaseXJException("激活异常，请检查网络是否正常，稍后重试！");
            }
            return activationNumResponse;
        }
    }

    /**
     * Static, so all instances share one logger, and it is set at class load before any callback
     * can run.
     */
    private static Logger logger = Logger.getLogger(ActivationNumTask.class);
}
