/*
 * Payload for checking a verification code: code plus keyCode, with phone and bindEmail as
 * separate fields. Nothing here requires either one to be set, and every field has a setter only.
 */
package com.calvira.sdk.http.request;

import com.calvira.sdk.BaseRequest;

/**
 * 校验验证码请求
 */
public class ValidVerifyCodeRequest extends BaseRequest {
    private String phone;
    private String code;
    private String keyCode;
    private String bindEmail;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setKeyCode(String keyCode) {
        this.keyCode = keyCode;
    }

    public void setBindEmail(String bindEmail) {
        this.bindEmail = bindEmail;
    }
}
