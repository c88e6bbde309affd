// Stand-in for the Kuaishou (Kwai) monitor SDK: calls are only logged; the OAID listener gets an
// id made on this machine (a random UUID kept for the process).
package com.kwai.monitor.log;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.UUID;

public class TurboAgent {

    private static final String TAG = "TurboAgent";

    private static final String OAID = UUID.randomUUID().toString();

    public static void init(TurboConfig config) {
        Log.d(TAG, "init");
    }

    public static void registerOAIDListener(Context context, OAIDListener listener) {
        listener.OnOAIDValid(OAID);
    }

    public static void onAppActive() {
        Log.d(TAG, "onAppActive");
    }

    public static void onRegister() {
        Log.d(TAG, "onRegister");
    }

    public static void onGameCreateRole(String roleName) {
        Log.d(TAG, "onGameCreateRole " + roleName);
    }

    public static void onGameUpgradeRole(int level) {
        Log.d(TAG, "onGameUpgradeRole " + level);
    }

    public static void onOrderSubmit(int amount) {
        Log.d(TAG, "onOrderSubmit " + amount);
    }

    public static void onPay(double amount) {
        Log.d(TAG, "onPay " + amount);
    }

    public static void onPagePause(Activity activity) {
        Log.d(TAG, "onPagePause");
    }

    public static void onPageResume(Activity activity) {
        Log.d(TAG, "onPageResume");
    }
}
