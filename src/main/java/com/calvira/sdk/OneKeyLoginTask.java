/*
 * Runs a login on a background AsyncTask. doInBackground calls LoginApi.oneKeyLogin for type id
 * "5" and LoginApi.login for any other type, and turns every failure into a BaseXJException.
 * onResponse closes the login loading dialog and then, on "100", writes the user's data into
 * static Constants fields, starts the online-time heartbeat and saves the user. On any other
 * status it shows a toast and reports "201". saveLoginUser stores the account through UserInfoDao,
 * sets the current user and the last login type, and reports "100" to the SDK login callback and
 * to the action callback.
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
 * 说明：登录
 *
 */

public class OneKeyLoginTask extends BaseRequestTask<LoginRequest> {
	
	public OneKeyLoginTask(Context context, LoginRequest request, String message,
			ActionCallBack callBack) {
		super(context, request, message, callBack);
	}

	public void executeLogin() {
		prepare();
		task = new RequestAsyncTask(context, new LoginResultCallback(), loadingMessage);
		// From Honeycomb on, plain AsyncTask.execute runs tasks one at a time, so the shared
		// TaskExecutorPool executor is used there; older releases fall back to execute.
		if (TelephoneUtil.hasHoneycomb()) {
			task.executeOnExecutor(TaskExecutorPool.getExecutor(), new Void[0] );
		} else {
			task.execute(new Void[0]);
		}
	}
	/* 登录结果反馈 */
	public class LoginResultCallback implements RequestCallBack<LoginResponse> {

		/*
		 * @see
		 * com.calvira.sdk.callback.RequestCallBack#onPreExecute()
		 */
		@Override
		public void onPreExecute() {
			
		}
		
		/*
		 * @see
		 * com.calvira.sdk.callback.RequestCallBack#doInBackground()
		 */
		@Override
		public LoginResponse doInBackground()
				throws BaseXJException {
			try {
				if("5".equals(request.getTypeId())){
					return LoginApi.oneKeyLogin(context, request);
				}else {
					return LoginApi.login(context, request);
				}
			} catch (Exception e) {
				// The original exception is dropped; only this fixed network message reaches
				// onResponse.
				throw new BaseXJException("登陆异常，请检查网络是否正常，稍后重试！");
			}
				
		}
		/*
		 * @see
		 * com.calvira.sdk.callback.RequestCallBack#onResponse(java.lang.String,
		 * java.lang.String, java.lang.Object)
		 */
		@Override
		public void onResponse(String responseStatus, String message,
				LoginResponse response) {
			// Runs before the status check, so the loading dialog closes on success and on failure
			// alike.
			DialogManager.getInstance().closeLoginLoadingDialog();
			// 登录成功
			if ("100".equals(responseStatus) && response != null) {
				// Success needs both status "100" and a non-null response; any other combination
				// takes the failure branch below.
				UserInfo userInfo = response.getData();
				
				//手机号登录的
				if(!TextUtils.isEmpty(userInfo.getBindMobileNo())) {
					userInfo.setIsPhoneLogin("1");	
				}
				// These statics are the global login state. They change only on success, so a
				// failed login leaves the previous account's values in place.
				Constants.loginStateFlag = false;
				// 获取是否做过实名认证状态
				if(!TextUtils.isEmpty(userInfo.getIsCertification())) {
					Constants.certificationStatus = userInfo.getIsCertification();
				}
				ThirdPartyReporter.reportLogin(userInfo);
				// 登陆后重置异常
				Constants.loginStateText = "";
				Constants.loginResultCode = "100";
				XJGame.startOnlineTimeHeart(context,userInfo);
				Constants.loginResetFlag = false;
				
				Constants.loginResetText = "";
				Constants.loginName = userInfo.getLoginName();
				Constants.vipGrade = userInfo.getVipGrade();
				Constants.userNo = userInfo.getUserNo();
				Constants.token = userInfo.getToken();
				// Example: "5" parses to 5 and the user is saved; a missing or non-numeric type id
				// such as "abc" leaves loginType at 0. The user is then not saved, and neither
				// success callback runs, because both are reached only through saveLoginUser.
				if(!TextUtils.isEmpty(request.getTypeId())){
					int loginType = 0;
					try {
						 loginType = Integer.parseInt(request.getTypeId());
					} catch (Exception e) {
					}
					if(loginType > 0){
						//把用户信息插入到本地数据库中
						saveLoginUser(userInfo);
					}
				}
				// 未成年
				if("101".equals(userInfo.getWhetherAdult())) {
					// Runs after the save step, so it starts even when the user was not saved.
					XJGame.startImmaturityOnlineTime(context,userInfo);
				}
				
			} else {
				// The server message is not shown in the toast; only the callback receives it.
				ToastUtil.showToast("登录失败,请重试", context);
				// 登录失败回调
				if (callback != null) {
					callback.onActionResult("201", message);
				}
			}
		}

		/**
		 * @param userInfo
		 * 保存登录用户
		 */
		private void saveLoginUser(UserInfo userInfo) {
			UserInfo loginUser = new UserInfo(userInfo, false);
			// 保存登录密码（一键/游客登录未带密码时保存服务器下发的密码）
			loginUser.setLoginPwd(TextUtils.isEmpty(request.getLoginPwd()) ? userInfo.getLoginPwd() : request.getLoginPwd());
			//如果登录的时候没有返回游戏名称,则手动设置当前游戏名称
			loginUser.setGameName(TextUtils.isEmpty(userInfo.getGameName()) ? Constants.gameName : userInfo.getGameName());
			// The last login time is the device clock at save time, formatted by
			// DateUtil.dateToStrLong.
			loginUser.setLastLoginTime(DateUtil.dateToStrLong(new Date(System.currentTimeMillis())));
			if(TextUtils.isEmpty(userInfo.getBindMobileNo())) { // 当取不到手机号时bindMobileNo的值为空字符串，需要修改为null
				loginUser.setBindMobileNo(null);
			}
			UserInfoDao loginUserDao = new UserInfoDao(context);
			loginUserDao.save(loginUser);
			loginUserDao.close();
			// The current user is set from the saved loginUser, so it carries the password and
			// game name chosen above.
			LoginManager.setCurrentUserInfo(new UserInfo(loginUser, false));
			// 更新最后登录用户类型
			LoginManager.setLastLoginUserType(context, 5);
			if ("100".equals(loginUser.getVisitor())) {
				LoginManager.startVisitorSession(context, loginUser);
			}
			// The SDK-wide login callback fires before this task's own callback.
			if(SdkManager.getInstance().getLoginCallBack() != null) {
				SdkManager.getInstance().getLoginCallBack().onLoginSuccess(loginUser);
			}
			// 登录回调
			if (callback != null) {
				callback.onActionResult("100", loginUser);
			}
		}
	}



}
