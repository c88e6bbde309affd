/*
 * Sends a verification-code request through RequestAsyncTask and reacts to the result on the UI
 * thread. sendVerifyCode calls prepare from BaseRequestTask, builds the task with a
 * VerifyCodeCallback and starts it. The callback's doInBackground calls
 * ApiClient.requestVerifyCode. onResponse drives the TimeTextView countdown, shows toasts and
 * forwards the code and response to the ActionCallBack.
 */
package com.calvira.sdk;

import android.content.Context;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.callback.RequestCallBack;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.http.request.VerifyCodeRequest;
import com.calvira.sdk.http.response.VerifyCodeResponse;
import com.calvira.sdk.manager.ActivityStack;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.LoginManager;
import com.calvira.sdk.manager.SdkManager;
import com.calvira.sdk.manager.SessionManager;
import com.calvira.sdk.util.common.TelephoneUtil;
import com.calvira.sdk.util.common.ToastUtil;
import com.calvira.sdk.widget.TimeTextView;

public class SendVerifyCodeTask extends BaseRequestTask<VerifyCodeRequest>{

    private TimeTextView timeView;

    public SendVerifyCodeTask(Context context, VerifyCodeRequest request, String loadingMessage, TimeTextView timeView, ActionCallBack callBack) {
        super(context,request, loadingMessage, callBack);
        this.timeView = timeView;
    }

    /**
     * 发送验证码
     */
    public void sendVerifyCode(){
        prepare();
        task = new RequestAsyncTask(context, new VerifyCodeCallback(),loadingMessage);
        // executeOnExecutor exists only from Honeycomb on, so older versions fall back to execute.
        if (TelephoneUtil.hasHoneycomb()) {
            //3.0以上
            task.executeOnExecutor(TaskExecutorPool.getExecutor(), new Void[0]);
        }else{
            task.execute();
        }
    }


    private class VerifyCodeCallback implements RequestCallBack<VerifyCodeResponse> {

        @Override
        public void onPreExecute() {

        }

        @Override
        public void onResponse(String resultCode, String msg, VerifyCodeResponse result) {
            // The countdown starts only on "100" with a non-null response. Every other branch
            // except "2000" stops it.
            if ("100".equals(resultCode) && null != result){
                timeView.startCountdown();
                ToastUtil.showToast("验证码发送成功", context);
            }else if ("10014".equals(resultCode)) {
                ToastUtil.showToast("该用户已经存在", context);
                timeView.stopCountdown();
            }else if ("2000".equals(resultCode)){
                ToastUtil.showToast(msg, context);
                LoginManager.setCurrentUserInfo(null);
                ActivityStack.getInstance().finishAll();
                DialogManager.getInstance().closeAllDialog();
                SessionManager.getInstance().clear();
                LoginManager.loginWithStoredUser(context);
                if (SdkManager.getInstance().getLogoutAccountCallBack() != null)
                    SdkManager.getInstance().getLogoutAccountCallBack().onSwitch();
            }else{
                ToastUtil.showToast(msg, context);
                timeView.stopCountdown();
            }
            // Runs after every branch, including "2000", so the caller always receives the raw
            // result code.
            if (callback != null){
                callback.onActionResult(resultCode, result);
            }
        }

        @Override
        public VerifyCodeResponse doInBackground() throws BaseXJException {
            try {
                return ApiClient.requestVerifyCode(request, context);
            } catch (Exception e) {//业务层异常捕获
                throw new BaseXJException("登陆异常，请检查网络是否正常，稍后重试！");
            }
        }
    }
}
