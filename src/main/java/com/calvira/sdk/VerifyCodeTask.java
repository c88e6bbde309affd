/*
 * Runs a verification-code check in the background and routes the result to the ActionCallBack
 * given at construction. verifyCode cancels any running task, then starts a RequestAsyncTask whose
 * VerifyCallback calls ApiClient off the main thread and handles the reply in onResponse. Code
 * "100" with a response passes the response on; "2000" also resets the session, closes activities
 * and dialogs, logs in again with the stored user and notifies the logout callback; every failure
 * reports "201" with the error message.
 */
package com.calvira.sdk;

import android.content.Context;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.callback.RequestCallBack;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.http.request.ValidVerifyCodeRequest;
import com.calvira.sdk.http.response.ValidVerifyCodeResponse;
import com.calvira.sdk.manager.ActivityStack;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.LoginManager;
import com.calvira.sdk.manager.SdkManager;
import com.calvira.sdk.manager.SessionManager;
import com.calvira.sdk.util.common.TelephoneUtil;
import com.calvira.sdk.util.common.ToastUtil;

import org.apache.log4j.Logger;

/**
 * 验证码校验任务
 */
public class VerifyCodeTask extends BaseRequestTask<ValidVerifyCodeRequest> {

	private Logger logger = Logger.getLogger(VerifyCodeTask.class);

	public VerifyCodeTask(Context context, ValidVerifyCodeRequest request,
			String msg, ActionCallBack actionCallBack) {
		super(context, request, msg, actionCallBack);
	}

	public void verifyCode() {
		// Cancelling first keeps at most one check in flight when verifyCode is called repeatedly.
		cancelTask();
		task = new RequestAsyncTask(context, new VerifyCallback(),
				loadingMessage);
		// When hasHoneycomb is true the task runs on the shared executor from TaskExecutorPool;
		// otherwise it uses the plain execute path.
		if (TelephoneUtil.hasHoneycomb()) {
			task.executeOnExecutor(TaskExecutorPool.getExecutor(),
					new Void[] {});
		} else {
			task.execute(new Void[] {});
		}

	}

	private class VerifyCallback implements
			RequestCallBack<ValidVerifyCodeResponse> {

		@Override
		public ValidVerifyCodeResponse doInBackground() throws BaseXJException {
			ValidVerifyCodeResponse response = null;
			try {
				response = ApiClient.validateVerifyCode(request, context);
				logger.info("验证码   ：doInBackground。。。[： " + response + " ]");
			} catch (Exception e) {
				logger.error("验证码 请检查网络是否正常，稍后重试！ ", e);
				// Any failure, including a network error, becomes a BaseXJException carrying a
				// user-facing message; the cause is only logged.
				throw new BaseXJException("登陆异常，请检查网络是否正常，稍后重试！");
			}
			return response;
		}

		@Override
		public void onPreExecute() {
		}

		@Override
		public void onResponse(String retCode, String errMsg,
				ValidVerifyCodeResponse response) {
			// Success needs both code "100" and a non-null response; "100" with a null response is
			// handled as a failure.
			if ("100".equals(retCode) && response != null) {
				callback.onActionResult(retCode, response);
			} else {
				if ("2000".equals(retCode)) {
					ToastUtil.showToast(errMsg, context);
					// Clears the current user, finishes every activity, closes every dialog and
					// clears the session before logging in again with the stored user, then tells
					// the host through the logout callback when one is set.
					LoginManager.setCurrentUserInfo(null);
					ActivityStack.getInstance().finishAll();
					DialogManager.getInstance().closeAllDialog();
					SessionManager.getInstance().clear();
					LoginManager.loginWithStoredUser(context);
					if (SdkManager.getInstance().getLogoutAccountCallBack() != null) {
						SdkManager.getInstance().getLogoutAccountCallBack().onSwitch();
					}
				} else {
					ToastUtil.showToast(errMsg, context);
				}
				// Every failure, "2000" included, is reported as "201" with errMsg after the
				// toast.
				if (callback != null) {
					callback.onActionResult("201", errMsg);
				}
			}
		}
	}

}
