// Stand-in for the outside XJ tracking-cloud SDK (com.calvira.sdk.tracking.sdk, not part of this
// tree): calls are only logged.
package com.calvira.sdk.tracking.sdk;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Each method writes one debug line under the XJTracking tag; setAppDuration leaves isExit out,
 * and setOrder and setPayment print currency and amount with no space between.
 */
public class XJTracking {

    private static final String TAG = "XJTracking";

    public static void initWithKeyAndChannelId(Context context, String baseUrl, CalviRaInitParam param,
                                               String introduction, boolean trackingCloudOn) {
        Log.d(TAG, "init " + baseUrl + " " + param.appKey + " " + param.channelId + " " + introduction + " " + trackingCloudOn);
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

    public static void setAppDuration(long duration, boolean isExit) {
        Log.d(TAG, "setAppDuration " + duration);
    }

    public static void setAccountID(String accountId) {
        Log.d(TAG, "setAccountID " + accountId);
    }

    public static void setEvent(String event) {
        Log.d(TAG, "setEvent " + event);
    }

    public static void setEvent(String event, Map<String, Object> params) {
        Log.d(TAG, "setEvent " + event + " " + params);
    }
}
