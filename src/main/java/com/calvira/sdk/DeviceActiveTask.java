/*
 * Sends a device activation request on a background task and reports the result to an
 * ActionCallBack. execute prepares the base task and wraps a DeviceActiveCallBack in a
 * RequestAsyncTask. doInBackground calls ApiClient.activateDevice, logs the response, and turns
 * any exception into a BaseXJException that carries a network-error message. onResponse forwards
 * the model's own code and the model only when the status is "100".
 */
package com.calvira.sdk;

import android.content.Context;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.callback.RequestCallBack;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.http.request.DeviceActiveRequest;
import com.calvira.sdk.http.response.ActivationNumResponse;
import com.calvira.sdk.util.common.TelephoneUtil;

import org.apache.log4j.Logger;

public class DeviceActiveTask extends BaseRequestTask<DeviceActiveRequest> {
	
	private static Logger logger =  Logger.getLogger(DeviceActiveTask.class);

	
	public DeviceActiveTask(Context context, DeviceActiveRequest request, String doingMessage, ActionCallBack callBack){
		super(context, request, doingMessage, callBack);
	}
	
	
	/**
	 * On Honeycomb and later the task runs on TaskExecutorPool. AsyncTask.executeOnExecutor does
	 * not exist before API 11, hence the plain execute() fallback.
	 */
	public void execute() {
		// prepare runs before the new RequestAsyncTask is created and assigned to the inherited
		// task field.
		super.prepare();
		task = new RequestAsyncTask(context, new DeviceActiveCallBack(), loadingMessage);
		if (TelephoneUtil.hasHoneycomb()) {
			task.executeOnExecutor(TaskExecutorPool.getExecutor(), new Void[0]);
		} else {
			task.execute(new Void[0]);
		}
	}
	
	
	private class DeviceActiveCallBack implements RequestCallBack<ActivationNumResponse>{
		@Override
		public void onPreExecute() {}

		@Override
		public void onResponse(String statusCode, String message, ActivationNumResponse model) {
			// For any other status, or for a null model, the callback is never invoked, so the
			// caller receives no result at all.
			if ("100".equals(statusCode)) {
				if (model != null) {
					callback.onActionResult(model.getCode(), model);
				}
			}
		}

		@Override
		public ActivationNumResponse doInBackground() throws BaseXJException {
			try {
				ActivationNumResponse baseResponse = ApiClient.activateDevice(context, request);
				logger.info(LogConfig.tag7001+"  baseResponse："+"["+baseResponse+" ]");
				return baseResponse;
			} catch (Exception e) {
				// The cause is kept only in the log, and the thrown BaseXJException carries the
				// message text alone.
				logger.error(LogConfig.tag7001+"激活异常，请检查网络是否正常，稍后重试！", e);
				throw new BaseXJException("激活异常，请检查网络是否正常，稍后重试！");
			}

		}
	}
}
