/*
 * Fetches the area code list in the background and hands the result's data to the caller's
 * callback. executeRequest prepares the task, wraps AreaCodeCallback in a RequestAsyncTask and
 * runs it; AreaCodeCallback makes the API call off the main thread and filters the reply.
 */
package com.calvira.sdk;

import android.content.Context;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.callback.RequestCallBack;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.http.response.AreaCodeResponse;
import com.calvira.sdk.util.common.TelephoneUtil;

import org.apache.log4j.Logger;

// 区号查询业务类

public class AreaCodeLoader extends BaseRequestTask<BaseRequest> {

    private static Logger logger = Logger.getLogger(AreaCodeLoader.class);

    public AreaCodeLoader(Context context, BaseRequest request, String text, ActionCallBack callback) {
        super(context, request, text, callback);
    }

    public void executeRequest() {
        prepare();
        this.task = new RequestAsyncTask(context, new AreaCodeCallback(), loadingMessage);
        // On newer versions the task runs on the executor from TaskExecutorPool instead of the
        // default one.
        if (TelephoneUtil.hasHoneycomb()) {// 3.0或以上版本
            task.executeOnExecutor(TaskExecutorPool.getExecutor());
        } else {// 3.0之前的版本
            task.execute();
        }
    }


    public class AreaCodeCallback implements RequestCallBack<AreaCodeResponse> {

        @Override
        public void onPreExecute() {

        }

        @Override
        public void onResponse(String code, String msg, AreaCodeResponse response) {
            // Only code "100" reaches the caller, with response.getData(); any other code, or a
            // missing callback, drops the reply without notice.
            if (callback != null && "100".equals(code)) {
                callback.onActionResult(code, response.getData());
            }
        }

        @Override
        public AreaCodeResponse doInBackground() throws BaseXJException {
            // Every exception is logged and rethrown as BaseXJException with one fixed message, so
            // callers never see the original exception type.
            try {
                AreaCodeResponse areaCodeResponse = ApiClient.requestAreaCode(request, context);
                logger.info(LogConfig.tag7001 + "  baseResponse：[" + areaCodeResponse + " ]");
                return areaCodeResponse;
            } catch (Exception e) {
                logger.error(LogConfig.tag7001 + "登陆异常，请检查网络是否正常，稍后重试！", e);
                throw new BaseXJException("登陆异常，请检查网络是否正常，稍后重试！");
            }
        }
    }
}
