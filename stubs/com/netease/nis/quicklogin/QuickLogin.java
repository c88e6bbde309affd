// Stand-in for the NetEase YiDun quick-login SDK: its entry point. One-key login is not available
// here, so every login request at once reports an error.
package com.netease.nis.quicklogin;

import android.content.Context;

public class QuickLogin {

    private static QuickLogin instance;

    public interface QuickLoginListener {
        void onGetTokenSuccess(String token);

        void onGetTokenError(String msg);
    }

    /**
     * Both arguments are ignored, and every caller gets the same shared instance.
     */
    public static synchronized QuickLogin getInstance(Context context, String businessId) {
        if (instance == null) {
            instance = new QuickLogin();
        }
        return instance;
    }

    public void login(QuickLoginListener listener) {
        listener.onGetTokenError("one-key login is not available here");
    }
}
