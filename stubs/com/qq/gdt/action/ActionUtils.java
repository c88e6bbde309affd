// Stand-in for the Tencent GDT (Guangdiantong) action SDK helpers: calls are only logged.
package com.qq.gdt.action;

import android.util.Log;

/**
 * onPurchase logs id, channel, currency, value and success, dropping type, name and count.
 */
public class ActionUtils {

    private static final String TAG = "GDTAction";

    public static void onLogin(String method, boolean isSuccess) {
        Log.d(TAG, "onLogin " + method + " " + isSuccess);
    }

    public static void onRegister(String method, boolean isSuccess) {
        Log.d(TAG, "onRegister " + method + " " + isSuccess);
    }

    public static void onCreateRole(String role) {
        Log.d(TAG, "onCreateRole " + role);
    }

    public static void onPurchase(String type, String name, String id, int num, String channel,
                                  String currency, int value, boolean isSuccess) {
        Log.d(TAG, "onPurchase " + id + " " + channel + " " + currency + value + " " + isSuccess);
    }
}
