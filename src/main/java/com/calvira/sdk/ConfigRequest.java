/*
 * Holds a pid and an introduction text, set through setters, on top of BaseRequest's fields.
 */
package com.calvira.sdk;

/**
 * 服务开关配置请求
 */
public class ConfigRequest extends BaseRequest {
    private String introduction;
    private String pid;

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
