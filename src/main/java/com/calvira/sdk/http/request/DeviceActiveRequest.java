package com.calvira.sdk.http.request;

import com.calvira.sdk.BaseRequest;

/**
 * 设备激活请求
 */
public class DeviceActiveRequest extends BaseRequest {
    private String time;
    private String introduction;
    private String pid;
    private String message;
    private String oaid;
    private String gameVersion;
    private String gameName;
    private String gamePid;

    public void setTime(String time) {
        this.time = time;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setGamePid(String gamePid) {
        this.gamePid = gamePid;
    }
}
