/*
 * Wraps a single QuickLogin client and forwards its token result to
 * ChinaMobileOneKeyLogin.loginWithToken on the main thread, passing null when getting a token
 * fails.
 */
package com.calvira.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.calvira.sdk.constant.Constants;
import com.netease.nis.quicklogin.QuickLogin;

/**
 * 易盾一键登录：向易盾取一键登录 token 并登录；取不到时改用 SDK 自己的登录首页。
 */
public class YiDunQuickLogin {

    private static YiDunQuickLogin instance;
    /**
     * Bound to the main looper, so the forwarding runs on the UI thread whichever thread the
     * listener is called on.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final QuickLogin quickLogin;

    private YiDunQuickLogin(Context context) {
        // Constants.YD_BUSINESS_ID is read only here, on the first getInstance call, so it must be
        // set beforehand; later changes are ignored.
        quickLogin = QuickLogin.getInstance(context.getApplicationContext(), Constants.YD_BUSINESS_ID);
    }

    public static synchronized YiDunQuickLogin getInstance(Context context) {
        if (instance == null) {
            instance = new YiDunQuickLogin(context);
        }
        return instance;
    }

    public void start() {
        quickLogin.login(new QuickLogin.QuickLoginListener() {
            @Override
            public void onGetTokenSuccess(final String token) {
                post(token);
            }

            @Override
            public void onGetTokenError(String msg) {
                SdkLogger.getInstance().debug("YiDun quick login: " + msg);
                post(null);
            }
        });
    }

    private void post(final String token) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ChinaMobileOneKeyLogin.loginWithToken(token);
            }
        });
    }
}
