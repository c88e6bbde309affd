/*
 * Advertisement request that adds a single field, pcode, to BaseRequest.
 */
package com.calvira.sdk.http.request;

import com.calvira.sdk.BaseRequest;

/**
 * 广告请求
 */
public class AdvRequest extends BaseRequest {
    private String pcode;

    public void setPcode(String pcode) {
        this.pcode = pcode;
    }
}
