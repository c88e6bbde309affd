/*
 * Heartbeat payload that holds only a token in addition to the BaseRequest fields.
 */
package com.calvira.sdk.http.request;

import com.calvira.sdk.BaseRequest;

/**
 * 在线心跳请求
 */
public class OnlineTimeHeartRequest extends BaseRequest {
    private String token;

    public void setToken(String token) {
        this.token = token;
    }
}
