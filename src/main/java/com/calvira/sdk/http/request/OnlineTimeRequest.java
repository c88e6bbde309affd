/*
 * Same shape as OnlineTimeHeartRequest: a single settable token added to BaseRequest.
 */
package com.calvira.sdk.http.request;

import com.calvira.sdk.BaseRequest;

/**
 * 未成年在线时长上报请求
 */
public class OnlineTimeRequest extends BaseRequest {
    private String token;

    public void setToken(String token) {
        this.token = token;
    }
}
