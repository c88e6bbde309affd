/*
 * Inherits time, introduction, pid, message and oaid from ActivationNumRequest, so it carries both
 * a pid and a separate gamePid. The three added fields have setters only.
 */
package com.calvira.sdk.http.request;

/**
 * 设备激活请求：激活数上报的字段加上游戏版本、名称和 pid
 */
public class DeviceActiveRequest extends ActivationNumRequest {
    private String gameVersion;
    private String gameName;
    private String gamePid;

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
