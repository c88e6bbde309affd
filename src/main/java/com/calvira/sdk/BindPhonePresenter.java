/*
 * Checks a phone number and SMS code, sends them to the server for verification, and then either
 * reports success or binds the number to the current account. The view's callbacks carry every
 * outcome: onCodeSent after a code request and onBindResult after verification or binding. Both
 * verifyPhoneCode and bindPhone read the logged-in user from LoginManager, so a user must be
 * logged in before either runs.
 */
package com.calvira.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.function.base.BasePresenter;
import com.calvira.sdk.function.base.BaseView;
import com.calvira.sdk.http.request.ValidVerifyCodeRequest;
import com.calvira.sdk.http.request.VerifyCodeRequest;
import com.calvira.sdk.http.request.update.BindPhoneRequest;
import com.calvira.sdk.manager.LoginManager;
import com.calvira.sdk.util.common.CheckUtil;
import com.google.gson.Gson;

/**
 * 绑定手机的Presenter
 */
public class BindPhonePresenter extends BasePresenter<BindPhonePresenter.BindPhoneView> {

    public void verifyPhoneCode(final Context context, final boolean isFromLogin, final String phone, String code) {

        // phone must be non-null. Only 11-character strings starting with "1" pass, so a 10-digit
        // number or one starting with "2" gets the toast and no request.
        if (!phone.startsWith("1") || phone.length() != 11) {
            view.showToast("请输入正确的手机号");
            return;
        }
        // A non-empty tip from CheckUtil means the code was rejected; it becomes the toast and
        // nothing is sent.
        String tips = CheckUtil.checkCodeVaild(code);
        if (!TextUtils.isEmpty(tips)) {
            view.showToast(tips);
            return;
        }


        ValidVerifyCodeRequest validCodeRequest = new ValidVerifyCodeRequest();
        validCodeRequest.setUserNo(LoginManager.getCurrentUserInfo()
                .getUserNo());

        validCodeRequest.setPhone(phone);
        validCodeRequest.setCode(code);

        requestData(context, ApiClient.VALID_VERIFY_CODE, validCodeRequest, new PlatformHttpClient.HttpCallback() {
            @Override
            public void onSuccess(int code, String message) {
                // Only 100 is a valid code; another 1xx answer (such as 101) refuses it with the
                // server's message.
                if (code != 100) {
                    // The answer body is parsed as BaseResponse JSON, and the local onFailure
                    // reports a false result and toasts its message.
                    onFailure(null, new Gson().fromJson(message, BaseResponse.class).getMsg());
                    return;
                }
                // When the flow starts from login, a valid code goes on to bind the number.
                // Otherwise, verification alone counts as a successful bind result.
                if (isFromLogin) {
                    bindPhone(context, phone);
                } else {
                    view.onBindResult(true);
                }

            }

            @Override
            public void onFailure(Throwable t, String msg) {
                view.onBindResult(false);
                view.showToast(msg);

            }
        });

    }

    /**
     * Runs only after verifyPhoneCode has accepted the code. On success, it writes the phone into
     * the same UserInfo object LoginManager returned, so later reads of that object see the bound
     * number.
     */
    private void bindPhone(final Context context, final String phone) {

        final UserInfo userInfo = LoginManager.getCurrentUserInfo();
        BindPhoneRequest bindPhoneRequest = new BindPhoneRequest();
        bindPhoneRequest.setUserNo(userInfo.getUserNo());
        bindPhoneRequest.setPhone(phone);
        bindPhoneRequest.setUnbind("1");

        requestData(context, ApiClient.BIND_PHONE, bindPhoneRequest, new PlatformHttpClient.HttpCallback() {
            @Override
            public void onSuccess(int code, String message) {
                userInfo.setBindMobileNo(phone);
                view.onBindResult(true);
            }

            @Override
            public void onFailure(Throwable t, String msg) {
                view.onBindResult(false);
                view.showToast(msg);
            }
        });

    }

    /**
     * Unlike verifyPhoneCode, this only rejects an empty phone and does not check its format. The
     * area code is fixed at 86, and typeId is passed through unchanged.
     */
    public void requestVerifyCode(Context context, String phone, int typeId) {
        if (TextUtils.isEmpty(phone)) {
            view.showToast("绑定手机不能为空");
            return;
        }

        VerifyCodeRequest request = new VerifyCodeRequest();
        request.setSmsCodeStatus("100");
        request.setPhone(phone);
        request.setAreaCode("86");
        request.setTypeId(typeId);

        requestData(context, ApiClient.SEND_VERIFY_CODE, request, new PlatformHttpClient.HttpCallback() {
            @Override
            public void onSuccess(int code, String message) {
                view.onCodeSent(true);
                view.showToast("获取验证码成功！");
            }

            @Override
            public void onFailure(Throwable t, String msg) {
                view.showToast(msg);
                view.onCodeSent(false);
            }
        });


    }

    @Override
    public void detachView() {

    }

    /**
     * onBindResult(false) follows any failed verification or bind, together with a toast of the
     * message.
     */
    public interface BindPhoneView extends BaseView {

        void onBindResult(boolean result);

        void onCodeSent(boolean isSent);
    }

}
