// Stand-in for the ReYun (hot cloud) tracking SDK: calls are only logged.
package com.reyun.tracking.sdk;

import android.content.Context;
import android.util.Log;

public class Tracking {

    private static final String TAG = "ReYunTracking";

    /**
     * The body is empty here, while the real SDK turns its debug logging on or off with this flag.
     */
    public static void setDebugMode(boolean debugMode) {
    }

    public static void preInit(Context context, String appKey) {
        Log.d(TAG, "preInit " + appKey);
    }

    public static void initWithKeyAndChannelId(Context context, InitParameters parameters) {
        Log.d(TAG, "init " + parameters.appKey + " " + parameters.channelId);
    }

    public static void setLoginSuccessBusiness(String accountId) {
        Log.d(TAG, "setLoginSuccessBusiness " + accountId);
    }

    public static void setRegisterWithAccountID(String accountId) {
        Log.d(TAG, "setRegisterWithAccountID " + accountId);
    }

    public static void setOrder(String orderId, String currency, float amount) {
        Log.d(TAG, "setOrder " + orderId + " " + currency + amount);
    }

    public static void setPayment(String orderId, String payType, String currency, float amount) {
        Log.d(TAG, "setPayment " + orderId + " " + payType + " " + currency + amount);
    }
}
