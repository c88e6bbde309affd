/*
 * Order payload made of game-supplied order fields with getters and setters, plus account, device
 * and environment fields that have only setters. OrderValidator reads amount, companyOrderNo,
 * productName, companyServerName, gamersRole and gamersRoleId from it, together with getUserNo and
 * getLoginName inherited from BaseRequest. It returns a message for the first missing or invalid
 * value.
 */
package com.calvira.sdk.http.request;

import com.calvira.sdk.BaseRequest;

/**
 * 下单请求（由游戏填写订单，SDK 补充账号与设备字段）
 */
public class BuildOrderRequest extends BaseRequest {
    /**
     * Stored as a long with default 0, and OrderValidator rejects any amount <= 0. An order whose
     * amount was never set therefore fails with amount必须大于0.
     */
    private long amount;
    private String bank;
    private String companyOrderNo;
    private String productName;
    private String companyServerName;
    private String serverName;
    private String serverNum;
    private String gamersRole;
    private String gamersRoleId;
    /**
     * loginId and companyGameId are the last fields that have getters; every field from pid onward
     * has only a setter.
     */
    private String loginId;
    private String companyGameId;
    private String pid;
    private String gameName;
    private String introduction;
    private String mac;
    private String idfa;
    private String imei;
    private String systemId;
    private String gameId;
    private String userCount;
    private String platform;
    /**
     * The only boolean among the environment flags. isCall, isSimulator and isMessage are Strings,
     * so their setters take text rather than true or false.
     */
    private boolean isLightsensing;
    private String isCall;
    private String isSimulator;
    private String isMessage;

    public long getAmount() {
        return amount;
    }

    /**
     * No range check here; negative or zero values are only caught later by OrderValidator.
     */
    public void setAmount(long amount) {
        this.amount = amount;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    /**
     * OrderValidator checks this right after userNo and loginName, with TextUtils.isEmpty, so null
     * and empty are both rejected.
     */
    public String getCompanyOrderNo() {
        return companyOrderNo;
    }

    public void setCompanyOrderNo(String companyOrderNo) {
        this.companyOrderNo = companyOrderNo;
    }

    /**
     * Must be non-empty for OrderValidator, which checks it after amount.
     */
    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * Required by OrderValidator; serverName and serverNum are not checked there, so only
     * companyServerName must be present.
     */
    public String getCompanyServerName() {
        return companyServerName;
    }

    public void setCompanyServerName(String companyServerName) {
        this.companyServerName = companyServerName;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getServerNum() {
        return serverNum;
    }

    public void setServerNum(String serverNum) {
        this.serverNum = serverNum;
    }

    public String getGamersRole() {
        return gamersRole;
    }

    public void setGamersRole(String gamersRole) {
        this.gamersRole = gamersRole;
    }

    /**
     * OrderValidator checks gamersRoleId before gamersRole, so when both are missing the message
     * names gamersRoleId.
     */
    public String getGamersRoleId() {
        return gamersRoleId;
    }

    public void setGamersRoleId(String gamersRoleId) {
        this.gamersRoleId = gamersRoleId;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getCompanyGameId() {
        return companyGameId;
    }

    public void setCompanyGameId(String companyGameId) {
        this.companyGameId = companyGameId;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setIdfa(String idfa) {
        this.idfa = idfa;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setUserCount(String userCount) {
        this.userCount = userCount;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setIsLightsensing(boolean isLightsensing) {
        this.isLightsensing = isLightsensing;
    }

    public void setIsCall(String isCall) {
        this.isCall = isCall;
    }

    public void setIsSimulator(String isSimulator) {
        this.isSimulator = isSimulator;
    }

    public void setIsMessage(String isMessage) {
        this.isMessage = isMessage;
    }
}
