package com.calvira.sdk.http.request.login;

import com.calvira.sdk.BaseRequest;

/**
 * 注册限制检查请求
 */
public class CheckRegisterLimitRequest extends BaseRequest {
    private int typeId;
    private String bindMobileNo;
    private String bindEmail;
    private String loginPwd;
    private String ywPwd;
    private String areaCode;

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setBindMobileNo(String bindMobileNo) {
        this.bindMobileNo = bindMobileNo;
    }

    public void setBindEmail(String bindEmail) {
        this.bindEmail = bindEmail;
    }

    public void setLoginPwd(String loginPwd) {
        this.loginPwd = loginPwd;
    }

    public void setYwPwd(String ywPwd) {
        this.ywPwd = ywPwd;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }
}
