package com.calvira.sdk.http.response.update;

import com.calvira.sdk.BaseResponse;

/**
 * 游客升级结果
 */
public class UpdateVisitorResponse extends BaseResponse<Object> {
}
