/*
 * Adds one-key login to ApiClient: the request is posted to the "oneKeyLogin" URL, the reply is
 * parsed as a LoginResponse, and any IOException goes to the caller.
 */
package com.calvira.sdk;

import android.content.Context;

import com.calvira.sdk.http.request.login.LoginRequest;
import com.calvira.sdk.http.response.login.LoginResponse;

import java.io.IOException;

/**
 * 登录接口：login 即 ApiClient.login，另有一键登录
 */
public class LoginApi extends ApiClient {

    public static LoginResponse oneKeyLogin(Context context, LoginRequest request) throws IOException {
        return post(url("oneKeyLogin"), request, LoginResponse.class);
    }
}
