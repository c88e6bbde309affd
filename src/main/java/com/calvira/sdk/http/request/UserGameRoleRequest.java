/*
 * Role-submission payload. gameName, gamersGrade, gamersRole, gamersRoleId and serverNum each have
 * a getter and a setter, while bindMobileNo has a setter only. Nothing in the class checks the
 * values, so an unset field stays null.
 */
package com.calvira.sdk.http.request;

import com.calvira.sdk.BaseRequest;

/**
 * 游戏提交角色请求（由游戏填写）
 */
public class UserGameRoleRequest extends BaseRequest {
    /**
     * All fields are Strings, including gamersGrade and serverNum, so callers must convert a
     * numeric level or server number to text before setting it.
     */
    private String gameName;
    private String bindMobileNo;
    private String gamersGrade;
    private String gamersRole;
    private String gamersRoleId;
    private String serverNum;

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setBindMobileNo(String bindMobileNo) {
        this.bindMobileNo = bindMobileNo;
    }

    public String getGamersGrade() {
        return gamersGrade;
    }

    public void setGamersGrade(String gamersGrade) {
        this.gamersGrade = gamersGrade;
    }

    public String getGamersRole() {
        return gamersRole;
    }

    public void setGamersRole(String gamersRole) {
        this.gamersRole = gamersRole;
    }

    public String getGamersRoleId() {
        return gamersRoleId;
    }

    public void setGamersRoleId(String gamersRoleId) {
        this.gamersRoleId = gamersRoleId;
    }

    public String getServerNum() {
        return serverNum;
    }

    public void setServerNum(String serverNum) {
        this.serverNum = serverNum;
    }
}
