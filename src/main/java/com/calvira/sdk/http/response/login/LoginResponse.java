package com.calvira.sdk.http.response.login;

import com.calvira.sdk.BaseResponse;
import com.calvira.sdk.entity.UserInfo;

/**
 * 登录结果
 */
public class LoginResponse extends BaseResponse<UserInfo> {
}
