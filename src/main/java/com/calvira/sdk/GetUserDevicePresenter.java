/*
 * Asks the server for the current user's device information and hands the result to the attached
 * view. fetchUserDevice fills a LoginRequest from the logged-in user's login name and the device
 * values kept in Constants. It posts the request to ApiClient.getUserDeviceUrl through
 * requestData, then reports either success or a toast message to the view.
 */
package com.calvira.sdk;

import android.content.Context;

import com.calvira.sdk.constant.Constants;
import com.calvira.sdk.function.base.BasePresenter;
import com.calvira.sdk.function.base.BaseView;
import com.calvira.sdk.function.http.response.GetUserDeviceResponse;
import com.calvira.sdk.http.request.login.LoginRequest;
import com.calvira.sdk.manager.LoginManager;
import com.calvira.sdk.util.XJGame;
import com.calvira.sdk.util.common.ConvertUtil;
import com.calvira.sdk.util.common.TelephoneUtil;

/**
 * 获取用户的设备信息
 */
public class GetUserDevicePresenter extends BasePresenter<GetUserDevicePresenter.GetUserDeviceView> {

    @Override
    public void detachView() {

    }

    public interface GetUserDeviceView extends BaseView {
        void onGetUserDeviceSuccess(GetUserDeviceResponse response);
    }

    public void fetchUserDevice(Context context) {
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.setLoginName(LoginManager.getCurrentUserInfo().getLoginName());
        // os is sent as "1"; idfa, imei and mac are read from the static Constants fields, so they
        // hold whatever SDK init last stored there.
        loginRequest.setOs("1");
        loginRequest.setSdkVersion(XJGame.getSDKVersion());
        loginRequest.setIdfa(Constants.idfa);
        loginRequest.setImei(Constants.imei);
        loginRequest.setMac(Constants.mac);
        loginRequest.setDevicemodel(TelephoneUtil.getDeviceModel());
        loginRequest.setVersionCode(TelephoneUtil.getSystemVersion());
        loginRequest.setProcessId(TelephoneUtil.getProcessId(context));

        requestData(context, ApiClient.getUserDeviceUrl, loginRequest, new PlatformHttpClient.HttpCallback() {
            @Override
            public void onSuccess(int code, String result) {
                // The body is parsed before the code check, so a non-100 reply shows the msg field
                // of that parsed body, and a code of 100 passes the whole response to
                // onGetUserDeviceSuccess.
                GetUserDeviceResponse getUserDeviceResponse = ConvertUtil.fromJson(result,
                        GetUserDeviceResponse.class);
                if (100 == code) {
                    view.onGetUserDeviceSuccess(getUserDeviceResponse);
                } else {
                    view.showToast(getUserDeviceResponse.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable t, String strMsg) {
                view.showToast(strMsg);
            }
        });
    }
}
