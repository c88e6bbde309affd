package com.calvira.sdk.constant;

/**
 * 服务器配置
 */
public class ServerConfig {

    /**
     * 平台服务器地址，由 XJGame.setTestUrl 设置
     */
    public static String baseUrl = "";

    /**
     * 游客心跳上限（每分钟计一次），超过后强制升级账号
     */
    public static int visitorHeartbeatLimit = 30;
}
