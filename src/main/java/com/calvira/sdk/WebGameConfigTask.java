/*
 * Sends a ConfigRequest through ApiClient.fetchWebGameConfig using the base task's send, with the
 * callback held by the base task.
 */
package com.calvira.sdk;

import android.content.Context;

import com.calvira.sdk.callback.ActionCallBack;

/**
 * 获取网页游戏配置
 */
public class WebGameConfigTask extends BaseRequestTask<ConfigRequest> {

    public WebGameConfigTask(Context context, ConfigRequest request, String text, ActionCallBack callback) {
        super(context, request, text, callback);
    }

    public void execute() {
        send(ApiClient::fetchWebGameConfig, true);
    }
}
