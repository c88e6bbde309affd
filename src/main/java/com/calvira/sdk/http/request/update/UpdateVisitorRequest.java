package com.calvira.sdk.http.request.update;

import com.calvira.sdk.BaseRequest;

/**
 * 游客升级请求
 */
public class UpdateVisitorRequest extends BaseRequest {
}
