package com.calvira.sdk.http.response;

import com.calvira.sdk.BaseResponse;

/**
 * 发送验证码结果
 */
public class VerifyCodeResponse extends BaseResponse<Object> {
}
