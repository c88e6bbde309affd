package com.calvira.sdk.http.response;

import com.calvira.sdk.BaseResponse;

/**
 * 网页游戏配置
 */
public class WebGameConfigResponse extends BaseResponse<Object> {
}
