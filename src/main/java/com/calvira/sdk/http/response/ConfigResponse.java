package com.calvira.sdk.http.response;

import com.calvira.sdk.BaseResponse;
import com.calvira.sdk.entity.Config;

/**
 * 服务开关配置
 */
public class ConfigResponse extends BaseResponse<Config> {
}
