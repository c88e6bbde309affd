package com.calvira.sdk.function.http.response;

import com.calvira.sdk.BaseResponse;

/**
 * 用户设备查询结果
 */
public class GetUserDeviceResponse extends BaseResponse<Object> {
}
