/*
 * Password-change payload that holds both loginPwd and newLoginPwd, plus phone and bindEmail as
 * separate fields. The class does not compare the two passwords or require any of the four fields
 * to be set.
 */
package com.calvira.sdk.http.request.update;

import com.calvira.sdk.BaseRequest;

/**
 * 修改密码请求
 */
public class UpdatePwdRequest extends BaseRequest {
    private String newLoginPwd;
    private String phone;
    private String bindEmail;
    private String loginPwd;

    public void setNewLoginPwd(String newLoginPwd) {
        this.newLoginPwd = newLoginPwd;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setBindEmail(String bindEmail) {
        this.bindEmail = bindEmail;
    }

    public void setLoginPwd(String loginPwd) {
        this.loginPwd = loginPwd;
    }
}
