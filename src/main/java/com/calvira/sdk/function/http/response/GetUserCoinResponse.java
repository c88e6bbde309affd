package com.calvira.sdk.function.http.response;

import com.calvira.sdk.BaseResponse;

/**
 * 平台币余额
 */
public class GetUserCoinResponse extends BaseResponse<String> {
}
