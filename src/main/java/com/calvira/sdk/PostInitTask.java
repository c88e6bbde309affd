/*
 * A singleton whose run writes one info log line tagged LogConfig.tag7001, with the package name
 * and the pid, channel code and game version that Constants holds at the moment of the call.
 */
package com.calvira.sdk;

import android.content.Context;

import com.calvira.sdk.constant.Constants;

/**
 * 第三方 SDK 初始化完成后的收尾：记录本次初始化的渠道与游戏信息
 */
public class PostInitTask {
    private static final PostInitTask instance = new PostInitTask();

    public static PostInitTask getInstance() {
        return instance;
    }

    public void run(Context context) {
        SdkLogger.getInstance().logInfo(LogConfig.tag7001 + " init done, package = " + context.getPackageName()
                + ", pid = " + Constants.pid + ", channel = " + Constants.channelCode
                + ", gameVersion = " + Constants.gameVersion);
    }
}
