/*
 * Submits a user's game role to the server on a background task and turns the response code into
 * UI actions. startRequest prepares the task and runs RequestAsyncTask with RoleCallBack. Its
 * doInBackground calls ApiClient, and its onResponse acts on the result. Code "100" with a body
 * goes to the action callback. Other codes show the server message, and code "2000" also resets
 * the session and starts a new login, unless Constants.ignoreLoginExpired is set.
 */
package com.calvira.sdk;

import android.content.Context;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.callback.RequestCallBack;
import com.calvira.sdk.constant.Constants;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.http.request.UserGameRoleRequest;
import com.calvira.sdk.http.response.UserGameRoleResponse;
import com.calvira.sdk.manager.ActivityStack;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.LoginManager;
import com.calvira.sdk.manager.SdkManager;
import com.calvira.sdk.manager.SessionManager;
import com.calvira.sdk.util.common.TelephoneUtil;
import com.calvira.sdk.util.common.ToastUtil;

import org.apache.log4j.Logger;

public class UserGameRoleTask
        extends BaseRequestTask<UserGameRoleRequest> {
    private Logger logger = Logger.getLogger(UserGameRoleTask.class);

    public UserGameRoleTask(Context context, UserGameRoleRequest request, String loadingMessage,
                            ActionCallBack callBack) {
        super(context, request, loadingMessage, callBack);
    }

    public void startRequest() {
        // prepare runs before the task is built; the task field is then replaced on every call.
        prepare();
        this.task = new RequestAsyncTask(this.context, new RoleCallBack(), this.loadingMessage);
        // Devices passing hasHoneycomb run the task on the shared pool executor; older ones use
        // execute().
        if (TelephoneUtil.hasHoneycomb()) {
            this.task.executeOnExecutor(TaskExecutorPool.getExecutor(), new Void[0]);
        } else {
            this.task.execute(new Void[0]);
        }
    }

    private class RoleCallBack implements RequestCallBack<UserGameRoleResponse> {
        @Override
        public void onPreExecute() {
        }

        @Override
        public void onResponse(String code, String message, UserGameRoleResponse response) {
            // The loading dialog is closed on every response, whatever the code.
            DialogManager.getInstance().closeLoadingDialog();
            if ("100".equals(code) && response != null) {
                if (UserGameRoleTask.this.callback != null) {
                    UserGameRoleTask.this.callback.onActionResult(code, response);
                }
            } else if (Constants.ignoreLoginExpired) {
                ToastUtil.showToast(message, UserGameRoleTask.this.context);
            } else if ("2000".equals(code)) {
                // The session is no longer valid: reset everything and log in again
                ToastUtil.showToast(message, UserGameRoleTask.this.context);
                // The user info, activities, dialogs and session are all cleared before
                // loginWithStoredUser starts a fresh login. onSwitch then tells the host that the
                // account changed.
                LoginManager.setCurrentUserInfo(null);
                ActivityStack.getInstance().finishAll();
                DialogManager.getInstance().closeAllDialog();
                SessionManager.getInstance().clear();
                LoginManager.loginWithStoredUser(UserGameRoleTask.this.context);
                if (SdkManager.getInstance().getLogoutAccountCallBack() != null) {
                    SdkManager.getInstance().getLogoutAccountCallBack().onSwitch();
                }
            } else {
                ToastUtil.showToast(message, UserGameRoleTask.this.context);
            }
        }

        @Override
        public UserGameRoleResponse doInBackground() throws BaseXJException {
            try {
                UserGameRoleResponse response = ApiClient.submitUserGameRole(UserGameRoleTask.this.request,
                        UserGameRoleTask.this.context);
                UserGameRoleTask.this.logger.info(LogConfig.tag7004 + "   ：doInBackground。。。[： " + response + " ]");
                return response;
            } catch (Exception e) {
                UserGameRoleTask.this.logger.error(LogConfig.tag7004 + " 请检查网络是否正常，稍后重试！ ", e);
                throw new BaseXJException("登陆异常，请检查网络是否正常，稍后重试！");
            }
        }
    }
}
