// Stand-in for the ByteDance (Toutiao) AppLog game-report helper: calls are only logged.
package com.bytedance.applog.game;

import android.util.Log;

public class GameReportHelper {

    private static final String TAG = "AppLog";

    /**
     * Only logs here; AppLog's helper reports a register event.
     */
    public static void onEventRegister(String method, boolean isSuccess) {
        Log.d(TAG, "onEventRegister " + method + " " + isSuccess);
    }

    public static void onEventPurchase(String type, String name, String id, int num, String channel,
                                       String currency, boolean isSuccess, int amount) {
        Log.d(TAG, "onEventPurchase " + name + " " + channel + " " + currency + amount + " " + isSuccess);
    }
}
