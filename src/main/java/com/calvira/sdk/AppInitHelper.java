/*
 * Runs after authorization. Log output is redirected only when the server's feedback-log status is
 * "100"; otherwise the logging setup is left untouched.
 */
package com.calvira.sdk;

import android.content.Context;

import com.calvira.sdk.constant.Constants;

/**
 * 授权后的初始化：服务器开启写日志（mobileFeedbackWriteLogStatus = "100"）时，
 * 把 log4j 日志写入反馈日志目录（FeedbackReporter 按天上传这些文件）。
 */
public class AppInitHelper {

    public static void init(Context context) {
        if ("100".equals(Constants.MOBILE_FEEDBACK_WRITE_LOG_STATUS)) {
            LogConfig.configure(context);
        }
    }
}
