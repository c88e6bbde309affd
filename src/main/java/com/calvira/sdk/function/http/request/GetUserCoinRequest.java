package com.calvira.sdk.function.http.request;

import com.calvira.sdk.BaseRequest;

/**
 * 平台币余额请求
 */
public class GetUserCoinRequest extends BaseRequest {
}
