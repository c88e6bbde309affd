/*
 * Fetches the network configuration on a background task and hands the result to the caller's
 * ActionCallBack. A response is accepted only when its code is "100" and its data is present. Any
 * other response waits 500 ms and starts the whole fetch again, with no retry limit.
 */
package com.calvira.sdk;

import android.content.Context;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.callback.RequestCallBack;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.http.response.ConfigResponse;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.util.common.TelephoneUtil;

import org.apache.log4j.Logger;

/**
 * 获取网络配置的异步任务类
 */

public class ConfigFetchTask extends BaseRequestTask<BaseRequest> {
    private static Logger LOGGER = Logger.getLogger(ConfigFetchTask.class);
    public ConfigFetchTask(Context context, BaseRequest request, String tip, ActionCallBack callback) {
        super(context, request, tip, callback);
    }

    /**
     * Any earlier task is cancelled before a new one is created, so repeated calls leave only one
     * fetch running. From Honeycomb onward it runs on the shared pool; earlier versions use plain
     * execute().
     */
    public void startLoading() {
        cancelTask();
        task = new RequestAsyncTask(context, new ConfigFetchCallback(), loadingMessage);
        if (TelephoneUtil.hasHoneycomb()) {
            task.executeOnExecutor(TaskExecutorPool.getExecutor());
        } else {
            task.execute();
        }
    }

    private class ConfigFetchCallback implements RequestCallBack<ConfigResponse> {
        @Override
        public void onPreExecute() {

        }

        @Override
        public void onResponse(String code, String message, ConfigResponse data) {
            LOGGER.info(LogConfig.tag7001 + "   data[： "+data+" ]");
            if("100".equals(code)&&data!=null){
                // The callback gets the code from inside the response data, not the outer "100",
                // and the loading dialog closes only on this path.
                callback.onActionResult(data.getCode(), data);
                DialogManager.getInstance().closeLoadingDialog();
            }else{
                // 配置获取失败时稍等片刻后重新请求
                try { Thread.sleep(500); } catch (InterruptedException e) {e.printStackTrace();}
                startLoading();
            }
        }

        @Override
        public ConfigResponse doInBackground() throws BaseXJException {
            // Any failure, including network errors, is logged with its cause and rethrown as a
            // BaseXJException carrying a fixed retry message.
            try {
                ConfigResponse configResponse = ApiClient.fetchConfig(request, context);
                LOGGER.info(LogConfig.tag7004 + "   ：doInBackground。。。[： " + configResponse + " ]");
                return configResponse;
            } catch (Exception e) {
                LOGGER.error(LogConfig.tag7001 + "授权异常，请检查网络是否正常。。。 ", e);
                throw new BaseXJException("授权异常，请检查网络是否正常，稍后重试！");
            }
        }
    }
}
