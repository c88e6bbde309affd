/*
 * Shows a loading dialog that neither the back key nor an outside touch can close, with an
 * animated image. When it is built with a UserInfo, onCreate copies that account and the device
 * data into a LoginRequest and starts the login. A non-empty hint is shown in preference to the
 * account name; with neither, the layout's own text stays. Results reach the caller only through
 * the ActionCallBack that is passed on to the login task.
 */
package com.calvira.sdk;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.constant.Constants;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.http.request.login.LoginRequest;
import com.calvira.sdk.util.XJGame;
import com.calvira.sdk.util.common.TelephoneUtil;

/**
 * 登陆加载窗体：显示“正在登录”，并为给定的账号（密码或 token）发出登录请求。
 * The request starts when the dialog is first shown. Type id "5" (one-key login) goes through
 * OneKeyLoginTask, every other type through LoginTask, which stores 11 as the last login type; the
 * task closes this dialog through
 * DialogManager.closeLoginLoadingDialog and reports "100" or "201" to the callback.
 */
public class LoginLoadingDialog extends BaseDialog {

    /**
     * Null for the hint-only constructor or when a null UserInfo is passed; startLogin then
     * returns without sending anything.
     */
    private UserInfo userInfo;
    /**
     * Null for the deprecated constructor, the hint-only constructor and the two-argument
     * constructor, so the login task built for those routes reports no result.
     */
    private ActionCallBack callBack;
    private String hint;

    /**
     * A token login (type id "12", as LoginManager's token routes) for the account; hint is the
     * text shown while it runs.
     */
    @Deprecated
    public LoginLoadingDialog(Context context, String account, String token, String hint) {
        super(context);
        this.userInfo = new UserInfo();
        this.userInfo.setLoginName(account);
        this.userInfo.setToken(token);
        this.userInfo.setTypeId("12");
        this.hint = hint;
    }

    public LoginLoadingDialog(Context context, UserInfo userInfo) {
        // Delegates with a null callback, so whoever opens the dialog this way gets no login
        // result back.
        this(context, userInfo, null);
    }

    public LoginLoadingDialog(Context context, UserInfo userInfo, ActionCallBack callBack) {
        super(context);
        this.userInfo = userInfo;
        this.callBack = callBack;
    }

    /**
     * Shows hint as the text only: no account is handed over, so no login request starts.
     */
    public LoginLoadingDialog(Context context, String hint, String appid) {
        super(context);
        this.hint = hint;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ResourceHelper resourceHelper = ResourceHelper.getInstance(context);
        View view = resourceHelper.inflateLayout("dialog_loading");
        setContentView(view);
        TextView hintText = (TextView) resourceHelper.findView(view, "loading_tv_hint");
        ImageView loadingImage = (ImageView) resourceHelper.findView(view, "loading_img");
        ((AnimationDrawable) loadingImage.getBackground()).start();
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Example: with a null hint and a user whose login name is abc, the text becomes "正在登录
        // abc".
        if (!TextUtils.isEmpty(hint)) {
            hintText.setText(hint);
        } else if (userInfo != null) {
            hintText.setText("正在登录 " + userInfo.getLoginName());
        }
        // Runs from onCreate, which runs once per dialog instance on first show, so each instance
        // sends at most one request.
        startLogin();
    }

    private void startLogin() {
        if (userInfo == null) {
            return;
        }
        LoginRequest request = new LoginRequest();
        request.setLoginName(userInfo.getLoginName());
        request.setLoginPwd(userInfo.getLoginPwd());
        request.setToken(userInfo.getToken());
        request.setUserNo(userInfo.getUserNo());
        request.setTypeId(userInfo.getTypeId());
        request.setAreaCode(userInfo.getAreaCode());
        request.setOs("1");
        request.setSdkVersion(XJGame.getSDKVersion());
        // Device fields are read from Constants at this moment, so they carry whatever was stored
        // there before the dialog opened.
        request.setIdfa(Constants.idfa);
        request.setImei(Constants.imei);
        request.setMac(Constants.mac);
        request.setDevicemodel(TelephoneUtil.getDeviceModel());
        request.setVersionCode(TelephoneUtil.getSystemVersion());
        request.setProcessId(TelephoneUtil.getProcessId(context));
        // No loading text for the tasks: this dialog is the loading view.
        if ("5".equals(userInfo.getTypeId())) {
            // executeLogin starts the request on a background task and returns at once, so
            // onCreate is not blocked.
            new OneKeyLoginTask(context, request, "", callBack).executeLogin();
        } else {
            new LoginTask(context, request, "", callBack).startLogin();
        }
    }
}
