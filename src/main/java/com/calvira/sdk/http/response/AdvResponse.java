/*
 * Advertisement response whose payload type is AdvData, which holds a single url that is read
 * through getUrl.
 */
package com.calvira.sdk.http.response;

import com.calvira.sdk.BaseResponse;

/**
 * 广告
 */
public class AdvResponse extends BaseResponse<AdvResponse.AdvData> {

    public static class AdvData {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
