// Stand-in for the Baidu action (ad attribution) SDK: calls are only logged.
package com.baidu.mobads.action;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class BaiduAction {

    private static final String TAG = "BaiduAction";

    /**
     * Only logs the app id here; the Baidu SDK starts its attribution reporting.
     */
    public static void init(Context context, long appId, String secretKey) {
        Log.d(TAG, "init " + appId);
    }

    public static void setActivateInterval(Context context, int days) {
    }

    public static void setPrivacyStatus(int status) {
    }

    public static void setPrintLog(boolean printLog) {
    }

    public static void logAction(String action) {
        Log.d(TAG, "logAction " + action);
    }

    public static void logAction(String action, JSONObject params) {
        Log.d(TAG, "logAction " + action + " " + params);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult " + requestCode);
    }
}
