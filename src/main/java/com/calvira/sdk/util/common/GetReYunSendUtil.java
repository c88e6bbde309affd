/*
 * Records a payment report for ReYun as one debug log line holding the configured app key, login
 * name, order number, IP and amount; with debug mode off nothing is output.
 */
package com.calvira.sdk.util.common;

import android.content.Context;

import com.calvira.sdk.constant.Constants;

/**
 * 热云支付上报（带登录名和设备 IP）。热云服务端的上报地址不在本工程中，这里只记录上报内容。
 */
public class GetReYunSendUtil {

    public static void sendPayment(Context context, String loginName, String orderNo, String ip, float amount) {
        LogUtil.debug("ReYun", "payment appKey=" + Constants.HOT_CLOUD_APP_KEY + ", who=" + loginName
                + ", transactionId=" + orderNo + ", ip=" + ip + ", amount=" + amount);
    }
}
