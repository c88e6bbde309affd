/*
 * Phone-binding payload carrying phone, areaCode and an unbind value. unbind is held as a String,
 * not a boolean, and all three fields have setters only.
 */
package com.calvira.sdk.http.request.update;

import com.calvira.sdk.BaseRequest;

/**
 * 绑定手机请求
 */
public class BindPhoneRequest extends BaseRequest {
    private String phone;
    private String unbind;
    private String areaCode;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUnbind(String unbind) {
        this.unbind = unbind;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }
}
