// Stand-in for the ByteDance (Toutiao) AppLog analytics SDK: calls are only logged; the OAID
// observer gets an id made on this machine (a random UUID kept for the process).
package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.UUID;

public class AppLog {

    private static final String TAG = "AppLog";

    private static final String OAID = UUID.randomUUID().toString();

    public static void init(Context context, InitConfig config, Activity activity) {
        Log.d(TAG, "init");
    }

    public static void setEncryptAndCompress(boolean enable) {
    }

    public static void setHeaderInfo(HashMap<String, Object> headerInfo) {
        Log.d(TAG, "setHeaderInfo " + headerInfo);
    }

    /**
     * Calls back at once with a random UUID kept for the process, not the device OAID that AppLog
     * gives.
     */
    public static void setOaidObserver(IOaidObserver observer) {
        observer.onOaidLoaded(new IOaidObserver.Oaid(OAID));
    }

    public static void onEventV3(String event, JSONObject params) {
        Log.d(TAG, "onEventV3 " + event + " " + params);
    }

    public static void onPause(Context context) {
        Log.d(TAG, "onPause");
    }

    public static void onResume(Context context) {
        Log.d(TAG, "onResume");
    }

    public static void onActivityPause() {
        Log.d(TAG, "onActivityPause");
    }
}
