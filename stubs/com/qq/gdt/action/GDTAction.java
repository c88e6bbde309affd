// Stand-in for the Tencent GDT (Guangdiantong) action SDK: calls are only logged.
package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class GDTAction {

    private static final String TAG = "GDTAction";

    public static void init(Context context, String actionSetId, String secretKey) {
        Log.d(TAG, "init " + actionSetId);
    }

    public static void logAction(String action) {
        Log.d(TAG, "logAction " + action);
    }

    public static void logAction(String action, JSONObject params) {
        Log.d(TAG, "logAction " + action + " " + params);
    }
}
