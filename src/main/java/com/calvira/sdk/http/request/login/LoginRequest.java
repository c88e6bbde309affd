/*
 * Login payload that mixes credential fields (typeId, loginPwd, token, loginId, areaCode) with
 * client and device details (os, sdkVersion, idfa, imei, mac, devicemodel, versionCode,
 * processId). Only typeId and loginPwd can be read back; the rest have setters only.
 */
package com.calvira.sdk.http.request.login;

import com.calvira.sdk.BaseRequest;

/**
 * 登录请求
 */
public class LoginRequest extends BaseRequest {
    /**
     * A String here, unlike the int typeId in RegisterRequest and VerifyCodeRequest, so callers
     * pass its value as text.
     */
    private String typeId;
    private String loginPwd;
    /**
     * token sits beside loginPwd and loginId, and the class sets no rule on which of them must be
     * present; any field left unset stays null.
     */
    private String token;
    private String loginId;
    private String areaCode;
    private String os;
    private String sdkVersion;
    private String idfa;
    private String imei;
    private String mac;
    private String devicemodel;
    /**
     * A String, so a numeric app version code must be turned into text before setVersionCode is
     * called.
     */
    private String versionCode;
    private String processId;

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getLoginPwd() {
        return loginPwd;
    }

    public void setLoginPwd(String loginPwd) {
        this.loginPwd = loginPwd;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setIdfa(String idfa) {
        this.idfa = idfa;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setDevicemodel(String devicemodel) {
        this.devicemodel = devicemodel;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }
}
