/*
 * Fetches the exit dialog's ad via ApiClient.fetchAdv; start passes successOnly true, so the
 * callback never receives failures or messages.
 */
package com.calvira.sdk;

import android.content.Context;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.http.request.AdvRequest;

/**
 * 退出弹窗的广告请求：只在成功时回调，回调方直接取 AdvResponse
 */
public class AdvTask extends BaseRequestTask<AdvRequest> {

    public AdvTask(Context context, AdvRequest request, String text, ActionCallBack callback) {
        super(context, request, text, callback);
    }

    public void start() {
        send(ApiClient::fetchAdv, true);
    }
}
