/*
 * Sends an OrderNoRequest through BaseRequestTask.send, with ApiClient.checkOrderStatus making the
 * call; the status code reaches the ActionCallBack given to the constructor.
 */
package com.calvira.sdk;

import android.content.Context;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.http.request.OrderNoRequest;

/**
 * 订单状态查询："100" 已支付，"101" 还无结果，"102" 订单无效
 */
public class OrderStatusChecker extends BaseRequestTask<OrderNoRequest> {

    public OrderStatusChecker(Context context, OrderNoRequest request, String text, ActionCallBack callback) {
        super(context, request, text, callback);
    }

    public void check() {
        send(ApiClient::checkOrderStatus);
    }
}
