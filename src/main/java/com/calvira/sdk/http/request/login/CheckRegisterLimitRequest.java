package com.calvira.sdk.http.request.login;

/**
 * 注册限制检查请求：与注册请求同样的字段
 */
public class CheckRegisterLimitRequest extends RegisterRequest {
}
