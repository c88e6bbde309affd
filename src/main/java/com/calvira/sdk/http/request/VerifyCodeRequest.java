/*
 * Payload for sending a verification code, with phone, areaCode and bindEmail as targets and
 * smsCodeStatus held as text.
 */
package com.calvira.sdk.http.request;

import com.calvira.sdk.BaseRequest;

/**
 * 发送验证码请求
 */
public class VerifyCodeRequest extends BaseRequest {
    private String smsCodeStatus;
    private String phone;
    private String areaCode;
    /**
     * An int that defaults to 0 when setTypeId is never called. RegisterRequest also uses an int
     * typeId, while LoginRequest keeps it as a String.
     */
    private int typeId;
    private String bindEmail;

    public void setSmsCodeStatus(String smsCodeStatus) {
        this.smsCodeStatus = smsCodeStatus;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setBindEmail(String bindEmail) {
        this.bindEmail = bindEmail;
    }
}
