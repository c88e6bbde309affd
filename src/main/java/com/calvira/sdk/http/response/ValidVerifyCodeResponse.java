package com.calvira.sdk.http.response;

import com.calvira.sdk.BaseResponse;

/**
 * 校验验证码结果
 */
public class ValidVerifyCodeResponse extends BaseResponse<Object> {
}
