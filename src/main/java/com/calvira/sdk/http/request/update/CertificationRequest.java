/*
 * Real-name verification payload that holds realName and idCode with checkType and loginNames
 * beside them. Each field is set through a plain setter, and the class does no format check on the
 * ID number.
 */
package com.calvira.sdk.http.request.update;

import com.calvira.sdk.BaseRequest;

/**
 * 实名认证请求
 */
public class CertificationRequest extends BaseRequest {
    private String realName;
    private String idCode;
    private String checkType;
    private String loginNames;

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setIdCode(String idCode) {
        this.idCode = idCode;
    }

    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }

    public void setLoginNames(String loginNames) {
        this.loginNames = loginNames;
    }
}
