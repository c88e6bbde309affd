package com.calvira.sdk.function.http.response;

import com.calvira.sdk.BaseResponse;

/**
 * 领取礼包结果
 */
public class ConfirmActCodeResponse extends BaseResponse<Object> {
}
