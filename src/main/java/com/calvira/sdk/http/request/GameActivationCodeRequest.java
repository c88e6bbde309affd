/*
 * Carries an activation code with its gamePid and a checkType on top of BaseRequest. All three
 * fields are set through plain setters, with no checks in this class.
 */
package com.calvira.sdk.http.request;

import com.calvira.sdk.BaseRequest;

/**
 * 游戏激活码请求
 */
public class GameActivationCodeRequest extends BaseRequest {
    private String checkType;
    private String gamePid;
    private String activationCode;

    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }

    public void setGamePid(String gamePid) {
        this.gamePid = gamePid;
    }

    public void setActivationCode(String activationCode) {
        this.activationCode = activationCode;
    }
}
