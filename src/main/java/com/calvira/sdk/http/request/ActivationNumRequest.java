/*
 * Holds the fields of an activation-count report on top of BaseRequest. DeviceActiveRequest
 * extends it with game version, name and pid.
 */
package com.calvira.sdk.http.request;

import com.calvira.sdk.BaseRequest;

/**
 * 激活数上报请求
 */
public class ActivationNumRequest extends BaseRequest {
    /**
     * time and introduction can be read back; pid, message and oaid have setters only.
     */
    private String time;
    private String introduction;
    private String pid;
    private String message;
    private String oaid;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getIntroduction() {
        return introduction;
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
}
