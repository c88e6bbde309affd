package com.calvira.sdk;

import android.content.Context;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.http.request.AdvRequest;

/**
 * 退出弹窗的广告请求
 */
public class AdvTask extends BaseRequestTask<AdvRequest> {

    public AdvTask(Context context, AdvRequest request, String text, ActionCallBack callback) {
        super(context, request, text, callback);
    }
}
