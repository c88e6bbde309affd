/*
 * Sends gift and role queries for the logged-in user through the inherited requestData, each to
 * its own ApiClient endpoint. Each response is parsed into its response type and passed to the
 * matching GiftView method. The four request methods share one pattern: build a request, send it,
 * and branch inside an anonymous HttpCallback. receiveGift builds its request from a role entry
 * and a gift entry rather than from a role id.
 */
package com.calvira.sdk;

import android.content.Context;

import com.calvira.sdk.function.base.BasePresenter;
import com.calvira.sdk.function.base.BaseView;
import com.calvira.sdk.function.http.request.GetServerGameRoleInfoRequest;
import com.calvira.sdk.function.http.request.ReceiveGiftRequest;
import com.calvira.sdk.function.http.response.ConfirmActCodeResponse;
import com.calvira.sdk.function.http.response.GetServerGameRoleInfoDataListResponse;
import com.calvira.sdk.function.http.response.GetServerGameRoleInfoResponse;
import com.calvira.sdk.function.http.response.GiftDataResponse;
import com.calvira.sdk.function.http.response.GiftResponse;
import com.calvira.sdk.manager.LoginManager;
import com.calvira.sdk.util.common.ConvertUtil;

/**
 * Gift requests for the logged-in user. Every callback treats status 100 as success, and anything
 * else shows the server message via showToast. Transport failures show the raw data string.
 */
public class GiftPresenter extends BasePresenter<GiftPresenter.GiftView> {

    public void queryGiftInfo(Context context, String roleId) {
        GetServerGameRoleInfoRequest request = new GetServerGameRoleInfoRequest();
        // getCurrentUserInfo() is chained without a null check, so each query needs a user to be
        // logged in first.
        request.setLoginName(LoginManager.getCurrentUserInfo().getLoginName());
        request.setGamersRoleId(roleId);
        requestData(context, ApiClient.QUERY_GIFT_INFO, request, new PlatformHttpClient.HttpCallback() {
            @Override
            public void onSuccess(int code, String data) {
                // The body is parsed before the code is checked, so the error branch can read the
                // server message from the same object.
                GiftResponse response = ConvertUtil.fromJson(data, GiftResponse.class);
                if (100 == code) {
                    // detachView is empty and does not call super, so callbacks keep reaching
                    // whatever view was attached.
                    view.showGiftResult(response);
                } else {
                    view.showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable throwable, String data) {
                view.showToast(data);
            }
        });
    }

    public void queryGiftDetail(Context context, String roleId) {
        GetServerGameRoleInfoRequest request = new GetServerGameRoleInfoRequest();
        request.setLoginName(LoginManager.getCurrentUserInfo().getLoginName());
        request.setGamersRoleId(roleId);
        // Same flow as queryGiftInfo, except that the endpoint is QUERY_GIFT_DETAIL and results go
        // to showGiftDetail.
        requestData(context, ApiClient.QUERY_GIFT_DETAIL, request, new PlatformHttpClient.HttpCallback() {
            @Override
            public void onSuccess(int code, String data) {
                GiftResponse response = ConvertUtil.fromJson(data, GiftResponse.class);
                if (100 == code) {
                    view.showGiftDetail(response);
                } else {
                    view.showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable throwable, String data) {
                view.showToast(data);
            }
        });
    }

    public void queryRoleInfo(Context context) {

        // Only the login name is set here; unlike the gift queries, no role id is sent.
        BaseRequest request = new GetServerGameRoleInfoRequest();
        request.setLoginName(LoginManager.getCurrentUserInfo().getLoginName());
        requestData(context, ApiClient.QUERY_ROLE_INFO, request, new PlatformHttpClient.HttpCallback() {
            @Override
            public void onSuccess(int code, String data) {
                GetServerGameRoleInfoResponse response = ConvertUtil.fromJson(data, GetServerGameRoleInfoResponse.class);
                if (100 == code) {
                    view.showRoleInfo(response);
                } else {
                    view.showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable throwable, String data) {
                view.showToast(data);
            }
        });
    }

    /**
     * Role and server fields come from role, and gift fields come from gift. The server id is
     * taken from getServerNum().
     */
    public void receiveGift(Context context, GetServerGameRoleInfoDataListResponse role, GiftDataResponse gift) {
        ReceiveGiftRequest request = new ReceiveGiftRequest();
        request.setGamersRoleId(role.getGamersRoleId());
        request.setServerId(role.getServerNum());
        request.setGameName(gift.getGameName());
        request.setServerName(role.getServerName());
        // The gift id and gift code come from the gift entry, while every role and server field
        // comes from the role entry.
        request.setGiftId(gift.getId());
        request.setGamersRole(role.getGamersRole());
        request.setGiftCode(gift.getGiftCode());
        requestData(context, ApiClient.RECEIVE_GIFT, request, new PlatformHttpClient.HttpCallback() {
            @Override
            public void onSuccess(int code, String data) {
                // Parsed as ConfirmActCodeResponse, but only getMsg from BaseResponse is read, and
                // only on failure.
                BaseResponse response = ConvertUtil.fromJson(data, ConfirmActCodeResponse.class);
                if (100 == code) {
                    // Success passes no data to the view, only the signal.
                    view.showReceiveSuccess();
                } else {
                    view.showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable throwable, String data) {
                view.showToast(data);
            }
        });
    }

    @Override
    public void detachView() {

    }

    /**
     * Result callbacks for this presenter. showToast comes from BaseView.
     */
    public interface GiftView extends BaseView {

        /**
         * Each method below is the success target of exactly one request method of the presenter.
         */
        void showRoleInfo(GetServerGameRoleInfoResponse getServerGameRoleInfoResponse);

        void showGiftDetail(GiftResponse giftResponse);

        void showReceiveSuccess();

        void showGiftResult(GiftResponse responses);
    }
}
