/*
 * Write-only carrier for the role, server and gift details of a gift claim. With no getters, the
 * values are read only reflectively, and any setter left uncalled leaves its field null.
 */
package com.calvira.sdk.function.http.request;

import com.calvira.sdk.BaseRequest;

/**
 * 领取礼包请求
 */
public class ReceiveGiftRequest extends BaseRequest {
    private String gamersRoleId;
    private String serverId;
    private String gameName;
    private String serverName;
    private String giftId;
    private String gamersRole;
    private String giftCode;

    public void setGamersRoleId(String gamersRoleId) {
        this.gamersRoleId = gamersRoleId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public void setGamersRole(String gamersRole) {
        this.gamersRole = gamersRole;
    }

    public void setGiftCode(String giftCode) {
        this.giftCode = giftCode;
    }
}
