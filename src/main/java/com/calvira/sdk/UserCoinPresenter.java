/*
 * Fetches the current user's platform coin balance and hands the parsed result to the attached
 * view. requestUserCoin fills a GetUserCoinRequest and sends it to ApiClient.GET_USER_COIN through
 * requestData. On success, it converts the JSON body to GetUserCoinResponse and passes it to
 * UserCoinView.onUserCoin.
 */
package com.calvira.sdk;

import android.content.Context;

import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.function.base.BasePresenter;
import com.calvira.sdk.function.base.BaseView;
import com.calvira.sdk.function.http.request.GetUserCoinRequest;
import com.calvira.sdk.function.http.response.GetUserCoinResponse;
import com.calvira.sdk.manager.LoginManager;
import com.calvira.sdk.util.common.ConvertUtil;

/**
 * 用户平台币获值
 */
public class UserCoinPresenter extends BasePresenter<UserCoinPresenter.UserCoinView> {
    public UserCoinPresenter() {
    }

    public void release() {
    }

    public void requestUserCoin(Context context) {
        BaseRequest request = new GetUserCoinRequest();
        UserInfo user = LoginManager.getCurrentUserInfo();
        // Without a logged-in user, the request goes out with no user number or login name set.
        if (user != null) {
            request.setUserNo(user.getUserNo());
            request.setLoginName(user.getLoginName());
        }

        this.requestData(context, ApiClient.GET_USER_COIN, request, new PlatformHttpClient.HttpCallback() {
            @Override
            public void onSuccess(int code, String result) {
                view.onUserCoin(ConvertUtil.fromJson(result, GetUserCoinResponse.class));
            }

            @Override
            public void onFailure(Throwable e, String message) {
            }
        });
    }

    public interface UserCoinView extends BaseView {
        void onUserCoin(GetUserCoinResponse response);
    }
}
