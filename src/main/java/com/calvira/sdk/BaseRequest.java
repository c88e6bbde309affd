/*
 * Account fields shared by every request. Gson writes them as loginName and userNo and omits nulls
 * by default. Blank ones can be filled by ApiClient.addCommonParams.
 */
package com.calvira.sdk;

import java.io.Serializable;

/**
 * 请求基类：各请求共有的账号字段，以 JSON 发送
 */
public class BaseRequest implements Serializable {
    private static final long serialVersionUID = 1L;
    private String loginName;
    private String userNo;

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }
}
