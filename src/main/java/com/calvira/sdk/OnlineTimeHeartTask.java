/*
 * Sends an OnlineTimeHeartRequest through BaseRequestTask.send, with
 * ApiClient.reportOnlineTimeHeart making the call; the outcome goes to the ActionCallBack given to
 * the constructor.
 */
package com.calvira.sdk;

import android.content.Context;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.http.request.OnlineTimeHeartRequest;

/**
 * 在线心跳上报
 */
public class OnlineTimeHeartTask extends BaseRequestTask<OnlineTimeHeartRequest> {

    public OnlineTimeHeartTask(Context context, OnlineTimeHeartRequest request, String text, ActionCallBack callback) {
        super(context, request, text, callback);
    }

    public void startRequest() {
        send(ApiClient::reportOnlineTimeHeart);
    }
}
