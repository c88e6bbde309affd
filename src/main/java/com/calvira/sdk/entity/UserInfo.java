/*
 * Mutable account record that is Serializable and Cloneable. Most fields have getter and setter
 * pairs. vipGrade, whetherAdult and overseaUser have getters only, so they reach an instance only
 * through the copy constructor, clone or reflective parsing. The copy constructor can drop the
 * password, while clone always keeps it.
 */
package com.calvira.sdk.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 账号信息（登录返回的 data，本地账号表的一行）
 */
public class UserInfo implements Serializable, Cloneable {
    /**
     * Held at 1 so serialized records stay readable after compatible field changes; an
     * incompatible change needs a new value.
     */
    private static final long serialVersionUID = 1L;
    private String userNo;
    private String loginName;
    /**
     * Login password; the copy constructor leaves it null when withPassword is false.
     */
    private String loginPwd;
    private String avatar;
    private String nickname;
    private String bindMobileNo;
    private String bindEmail;
    private String token;
    private String lastLoginTime;
    /**
     * Flag fields such as visitor, isPhoneLogin and isCertification are strings, so compare them
     * by value, not with ==.
     */
    private String visitor;
    private String areaCode;
    private String isPhoneLogin;
    private String isEmailLogin;
    private String thirdpartyNo;
    private String gameName;
    private String isCertification;
    private String vipGrade;
    private String whetherAdult;
    private String typeId;
    private String overseaUser;

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getLoginPwd() {
        return loginPwd;
    }

    public void setLoginPwd(String loginPwd) {
        this.loginPwd = loginPwd;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getBindMobileNo() {
        return bindMobileNo;
    }

    public void setBindMobileNo(String bindMobileNo) {
        this.bindMobileNo = bindMobileNo;
    }

    public String getBindEmail() {
        return bindEmail;
    }

    public void setBindEmail(String bindEmail) {
        this.bindEmail = bindEmail;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public String getVisitor() {
        return visitor;
    }

    public void setVisitor(String visitor) {
        this.visitor = visitor;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getIsPhoneLogin() {
        return isPhoneLogin;
    }

    public void setIsPhoneLogin(String isPhoneLogin) {
        this.isPhoneLogin = isPhoneLogin;
    }

    public String getIsEmailLogin() {
        return isEmailLogin;
    }

    public void setIsEmailLogin(String isEmailLogin) {
        this.isEmailLogin = isEmailLogin;
    }

    public String getThirdpartyNo() {
        return thirdpartyNo;
    }

    public void setThirdpartyNo(String thirdpartyNo) {
        this.thirdpartyNo = thirdpartyNo;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getIsCertification() {
        return isCertification;
    }

    public void setIsCertification(String isCertification) {
        this.isCertification = isCertification;
    }

    public String getVipGrade() {
        return vipGrade;
    }

    public String getWhetherAdult() {
        return whetherAdult;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getOverseaUser() {
        return overseaUser;
    }

    /**
     * The no-arg constructor leaves every field null; setters and reflective parsing fill it.
     */
    public UserInfo() {
    }

    /**
     * 复制账号信息；withPassword 为 false 时不复制登录密码
     */
    public UserInfo(UserInfo src, boolean withPassword) {
        // Shallow field copy; the strings are immutable, so the new record does not share changes
        // with src, which must not be null. A field added to the class must also be added here, or
        // copies silently lose it.
        this.userNo = src.userNo;
        this.loginName = src.loginName;
        if (withPassword) {
            this.loginPwd = src.loginPwd;
        }
        this.avatar = src.avatar;
        this.nickname = src.nickname;
        this.bindMobileNo = src.bindMobileNo;
        this.bindEmail = src.bindEmail;
        this.token = src.token;
        this.lastLoginTime = src.lastLoginTime;
        this.visitor = src.visitor;
        this.areaCode = src.areaCode;
        this.isPhoneLogin = src.isPhoneLogin;
        this.isEmailLogin = src.isEmailLogin;
        this.thirdpartyNo = src.thirdpartyNo;
        this.gameName = src.gameName;
        this.isCertification = src.isCertification;
        this.vipGrade = src.vipGrade;
        this.whetherAdult = src.whetherAdult;
        this.typeId = src.typeId;
        this.overseaUser = src.overseaUser;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies every field including loginPwd; the class is Cloneable, so this call
        // does not throw in practice.
        return super.clone();
    }

    public boolean hasBindMobileNo() {
        // TextUtils.isEmpty treats both null and "" as no bound phone.
        return !TextUtils.isEmpty(bindMobileNo);
    }
}
