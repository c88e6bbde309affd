/*
 * Builds the platform-server URLs and sends every request. Each call goes through post, which
 * turns the request into JSON with one shared Gson, sends it with PlatformHttpClient and parses
 * the reply into the given response class. IO failures propagate to the caller; BaseRequestTask,
 * for one, turns any exception into a network message. Most endpoints build their URL from
 * ServerConfig.baseUrl on every call. The public fields, by contrast, are computed once by init,
 * so init must run after baseUrl is set and again if it changes.
 */
package com.calvira.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.calvira.sdk.constant.Constants;
import com.calvira.sdk.constant.ServerConfig;
import com.calvira.sdk.http.request.ActivationNumRequest;
import com.calvira.sdk.http.request.AdvRequest;
import com.calvira.sdk.http.request.DeviceActiveRequest;
import com.calvira.sdk.http.request.GameActivationCodeRequest;
import com.calvira.sdk.http.request.OrderNoRequest;
import com.calvira.sdk.http.request.UserGameRoleRequest;
import com.calvira.sdk.http.request.ValidVerifyCodeRequest;
import com.calvira.sdk.http.request.VerifyCodeRequest;
import com.calvira.sdk.http.request.login.CheckRegisterLimitRequest;
import com.calvira.sdk.http.request.login.LoginRequest;
import com.calvira.sdk.http.request.login.RegisterRequest;
import com.calvira.sdk.http.request.update.BindPhoneRequest;
import com.calvira.sdk.http.request.update.UpdatePwdRequest;
import com.calvira.sdk.http.request.update.UpdateVisitorRequest;
import com.calvira.sdk.http.response.ActivationNumResponse;
import com.calvira.sdk.http.response.AdvResponse;
import com.calvira.sdk.http.response.AreaCodeResponse;
import com.calvira.sdk.http.response.ConfigResponse;
import com.calvira.sdk.http.response.UserGameRoleResponse;
import com.calvira.sdk.http.response.ValidVerifyCodeResponse;
import com.calvira.sdk.http.response.VerifyCodeResponse;
import com.calvira.sdk.http.response.WebGameConfigResponse;
import com.calvira.sdk.http.response.login.LoginResponse;
import com.calvira.sdk.http.response.update.UpdateVisitorResponse;
import com.google.gson.Gson;

import java.io.IOException;

/**
 * 平台服务器接口：每个接口一个方法或地址，地址为 ServerConfig.baseUrl 加接口名
 */
public class ApiClient {

    /**
     * Gson instances are thread-safe, so one is shared by all requests, which run on worker
     * threads.
     */
    private static final Gson GSON = new Gson();

    // 以下地址由 init() 按 ServerConfig.baseUrl 生成
    public static String VALID_VERIFY_CODE;
    public static String SEND_VERIFY_CODE;
    public static String BIND_PHONE;
    public static String certificationUrl;
    public static String certificationCheckUrl;
    public static String getUserDeviceUrl;
    public static String QUERY_GIFT_INFO;
    public static String QUERY_GIFT_DETAIL;
    public static String QUERY_ROLE_INFO;
    public static String RECEIVE_GIFT;
    public static String GET_USER_COIN;
    public static String FEEDBACK_URL;
    // 支付页面地址
    public static String payUrl;

    // 网页游戏配置
    public static Object webGameConfig;

    public static void init() {
        // Before init these fields are null; validateVerifyCode, requestVerifyCode and bindPhone
        // post to them, so those three depend on init having run.
        VALID_VERIFY_CODE = url("validVerifyCode");
        SEND_VERIFY_CODE = url("sendVerifyCode");
        BIND_PHONE = url("bindPhone");
        certificationUrl = url("certification");
        certificationCheckUrl = url("certificationCheck");
        getUserDeviceUrl = url("getUserDevice");
        QUERY_GIFT_INFO = url("queryGiftInfo");
        QUERY_GIFT_DETAIL = url("queryGiftDetail");
        QUERY_ROLE_INFO = url("queryRoleInfo");
        RECEIVE_GIFT = url("receiveGift");
        GET_USER_COIN = url("getUserCoin");
        FEEDBACK_URL = url("feedback");
        payUrl = url("pay");
    }

    static String url(String name) {
        // Plain concatenation, so baseUrl must end with a separator: a base ending in "api/" plus
        // "login" ends in "api/login", while one without the slash would end in "apilogin".
        return ServerConfig.baseUrl + name;
    }

    static <R> R post(String url, Object request, Class<R> type) throws IOException {
        // Blocks until the reply arrives, so callers run it on a worker thread; a reply Gson
        // cannot parse into type surfaces as Gson's unchecked JsonSyntaxException, not as
        // IOException.
        return GSON.fromJson(PlatformHttpClient.post(url, GSON.toJson(request)), type);
    }

    /**
     * 公共参数：请求中没有账号时填入当前登录的账号
     */
    public static void addCommonParams(BaseRequest request, Context context) {
        // Only blank fields are filled, so a request that already names an account keeps it; for
        // example, a request with loginName "a" and no userNo keeps "a" and gets Constants.userNo.
        if (TextUtils.isEmpty(request.getLoginName())) {
            request.setLoginName(Constants.loginName);
        }
        if (TextUtils.isEmpty(request.getUserNo())) {
            request.setUserNo(Constants.userNo);
        }
    }

    /**
     * Methods shaped (request, context) match BaseRequestTask.ApiCall, so they can be passed as
     * ApiClient::name, as AdvTask does with fetchAdv.
     */
    public static ConfigResponse fetchConfig(BaseRequest request, Context context) throws IOException {
        return post(url("fetchConfig"), request, ConfigResponse.class);
    }

    public static WebGameConfigResponse fetchWebGameConfig(BaseRequest request, Context context) throws IOException {
        return post(url("webGameConfig"), request, WebGameConfigResponse.class);
    }

    public static AdvResponse fetchAdv(AdvRequest request, Context context) throws IOException {
        return post(url("adv"), request, AdvResponse.class);
    }

    /**
     * These two take (context, request), the reverse order, so ApiClient::activateDevice does not
     * fit ApiCall as a method reference and a caller needs a lambda to adapt it.
     */
    public static ActivationNumResponse activateDevice(Context context, DeviceActiveRequest request) throws IOException {
        return post(url("activateDevice"), request, ActivationNumResponse.class);
    }

    public static ActivationNumResponse getActivationNum(Context context, ActivationNumRequest request) throws IOException {
        return post(url("activationNum"), request, ActivationNumResponse.class);
    }

    public static LoginResponse login(Context context, LoginRequest request) throws IOException {
        return post(url("login"), request, LoginResponse.class);
    }

    public static BaseResponse requestActivationCode(GameActivationCodeRequest request, Context context) throws IOException {
        // Endpoints with no data of their own parse into the raw BaseResponse, so data stays
        // untyped and callers use only code and msg.
        return post(url("activationCode"), request, BaseResponse.class);
    }

    public static BaseResponse reportOnlineTime(BaseRequest request, Context context) throws IOException {
        return post(url("onlineTime"), request, BaseResponse.class);
    }

    public static BaseResponse reportOnlineTimeHeart(BaseRequest request, Context context) throws IOException {
        return post(url("onlineTimeHeart"), request, BaseResponse.class);
    }

    public static UpdateVisitorResponse updateVisitor(UpdateVisitorRequest request, Context context) throws IOException {
        return post(url("updateVisitor"), request, UpdateVisitorResponse.class);
    }

    /**
     * 上报游戏角色
     */
    public static UserGameRoleResponse submitUserGameRole(UserGameRoleRequest request, Context context) throws IOException {
        return post(url("userGameRole"), request, UserGameRoleResponse.class);
    }

    public static ValidVerifyCodeResponse validateVerifyCode(ValidVerifyCodeRequest request, Context context) throws IOException {
        // Posts to the field set by init, not url(), so a baseUrl change reaches this endpoint
        // only after init runs again.
        return post(VALID_VERIFY_CODE, request, ValidVerifyCodeResponse.class);
    }

    public static VerifyCodeResponse requestVerifyCode(VerifyCodeRequest request, Context context) throws IOException {
        return post(SEND_VERIFY_CODE, request, VerifyCodeResponse.class);
    }

    public static AreaCodeResponse requestAreaCode(BaseRequest request, Context context) throws IOException {
        return post(url("areaCode"), request, AreaCodeResponse.class);
    }

    public static BaseResponse bindPhone(BindPhoneRequest request, Context context) throws IOException {
        return post(BIND_PHONE, request, BaseResponse.class);
    }

    public static BaseResponse updatePassword(UpdatePwdRequest request, Context context) throws IOException {
        return post(url("updatePwd"), request, BaseResponse.class);
    }

    public static BaseResponse checkRegisterLimit(CheckRegisterLimitRequest request, Context context) throws IOException {
        return post(url("checkRegisterLimit"), request, BaseResponse.class);
    }

    public static LoginResponse register(RegisterRequest request, Context context) throws IOException {
        // Registration replies in the same shape as login, so both parse into LoginResponse.
        return post(url("register"), request, LoginResponse.class);
    }

    /**
     * 查询账号（邮箱）是否已注册
     */
    public static BaseResponse checkAccount(LoginRequest request, Context context) throws IOException {
        return post(url("checkAccount"), request, BaseResponse.class);
    }

    public static BaseResponse checkOrderStatus(OrderNoRequest request, Context context) throws IOException {
        return post(url("orderStatus"), request, BaseResponse.class);
    }
}
