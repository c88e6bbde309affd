/*
 * Runs a login request off the main thread through RequestAsyncTask, with ApiClient.login called
 * in doInBackground. On a "100" response with a body, LoginCallback copies the user's fields into
 * the global Constants, reports the login, and starts the online-time heartbeat. When the
 * request's typeId is a positive number, it also saves the account and notifies both the SDK login
 * callback and this task's callback. Any other response shows a toast and reports "201" with the
 * server message.
 */
package com.calvira.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.callback.RequestCallBack;
import com.calvira.sdk.constant.Constants;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.http.request.login.LoginRequest;
import com.calvira.sdk.http.response.login.LoginResponse;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.LoginManager;
import com.calvira.sdk.manager.SdkManager;
import com.calvira.sdk.util.XJGame;
import com.calvira.sdk.util.common.DateUtil;
import com.calvira.sdk.util.common.TelephoneUtil;
import com.calvira.sdk.util.common.ToastUtil;

import java.util.Date;

/**
 * 
 * 登录请求任务
 * 
 */
public class LoginTask extends BaseRequestTask<LoginRequest> {
    public LoginTask(Context context, LoginRequest request, String loadingMessage, ActionCallBack actionCallBack) {
        super(context, request, loadingMessage, actionCallBack);
    }

    public void startLogin() {
        // prepare() runs before the task is built so it starts from the prepared state.
        prepare();
        task = new RequestAsyncTask(context, new LoginCallback(), loadingMessage);

        // Newer systems run on the shared TaskExecutorPool executor, and older ones use plain
        // execute().
        if (TelephoneUtil.hasHoneycomb()) {
            task.executeOnExecutor(TaskExecutorPool.getExecutor());

        } else {
            task.execute();
        }
    }

    public class LoginCallback implements RequestCallBack<LoginResponse> {

        @Override
        public void onPreExecute() {
        }

        @Override
        public void onResponse(String code, String message, LoginResponse data) {
            DialogManager.getInstance().closeLoginLoadingDialog();
            // Success needs both code "100" and a non-null response, and anything else goes to the
            // failure branch.
            if ("100".equals(code) && data != null) {
                UserInfo userInfo = data.getData();
                // A non-empty bound mobile marks the user as a phone login.
                if (!TextUtils.isEmpty(userInfo.getBindMobileNo())) {
                    userInfo.setIsPhoneLogin("1");
                }
                Constants.loginStateFlag=false;
                // The status is only overwritten when the server sends one, so an empty field
                // keeps the earlier value.
                if (!TextUtils.isEmpty(userInfo.getIsCertification())) {
                    Constants.certificationStatus = userInfo.getIsCertification();
                }

                ThirdPartyReporter.reportLogin(userInfo);
                Constants.loginStateText = "";
                Constants.loginResultCode = "100";
                XJGame.startOnlineTimeHeart(context, userInfo);
                Constants.loginResetFlag = false;
                Constants.loginResetText = "";
                Constants.loginName = userInfo.getLoginName();
                Constants.vipGrade = userInfo.getVipGrade();
                Constants.userNo = userInfo.getUserNo();
                Constants.token = userInfo.getToken();

                // "3" parses to 3 and the account is saved. Text that is empty, non-numeric or not
                // positive leaves loginType at 0, and then nothing is saved and callback is never
                // invoked.
                if (!TextUtils.isEmpty(request.getTypeId())) {

                	int loginType = 0;
                    try {
                    	loginType = Integer.parseInt(request.getTypeId());
                    } catch (Exception e) {
                    }
                    
                    if (loginType > 0) {
                    	saveLoginInfo(userInfo);
                    }
                }

                // 未成年人上报
                if ("101".equals(userInfo.getWhetherAdult())) {
                    XJGame.startImmaturityOnlineTime(context, userInfo);
                }
            } else {
                ToastUtil.showToast("登录失败,请重试", context);
                if (null != callback) {
                    callback.onActionResult("201", message);
                }
            }
        }

		@Override
		public LoginResponse doInBackground() throws BaseXJException {
			try {
                return ApiClient.login(context, request);
            } catch (Exception e) {
                // Any failure becomes a BaseXJException with a user-facing network message, and
                // the original exception is not passed on.
                throw new BaseXJException("登陆异常，请检查网络是否正常，稍后重试！");
            }
		}
		
		  private void saveLoginInfo(UserInfo userInfo) {
              // copyUser, not userInfo, receives the request's password, the game-name fallback
              // and the login time, and it is what gets saved and passed to the callbacks.
              UserInfo copyUser = new UserInfo(userInfo, false);
              copyUser.setLoginPwd(request.getLoginPwd());
              copyUser.setGameName(TextUtils.isEmpty(userInfo.getGameName()) ? Constants.gameName : userInfo.getGameName());
              copyUser.setLastLoginTime(DateUtil.dateToStrLong(new Date()));
              // An empty bound mobile is stored as null.
              if (TextUtils.isEmpty(userInfo.getBindMobileNo())) {
                  copyUser.setBindMobileNo(null);
              }
              // 保存用户信息
              UserInfoDao userInfoDao = new UserInfoDao(context);
              userInfoDao.save(copyUser);
              userInfoDao.close();
              LoginManager.setCurrentUserInfo(new UserInfo(copyUser, false));
              // 保存最后登录方式
              LoginManager.setLastLoginUserType(context, 11);
              // A visitor flag of "100" also starts a visitor session for this user.
              if ("100".equals(copyUser.getVisitor())) {
                  LoginManager.startVisitorSession(context, copyUser);
              }
              // The SDK-wide login callback runs first, then this task's callback gets "100" with
              // the same copy.
              if (SdkManager.getInstance().getLoginCallBack() != null) {
                  SdkManager.getInstance().getLoginCallBack().onLoginSuccess(copyUser);
              }
              // 执行回调
              if (null != callback) {
                  callback.onActionResult("100", copyUser);
              }
          }
    };

}
