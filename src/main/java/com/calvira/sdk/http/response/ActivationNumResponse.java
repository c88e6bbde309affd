package com.calvira.sdk.http.response;

import com.calvira.sdk.BaseResponse;

/**
 * 激活上报结果
 */
public class ActivationNumResponse extends BaseResponse<Object> {
}
