/*
 * The toast is shown on the caller's activity first, and XJGame.logoutAccount is called only after
 * it.
 */
package com.calvira.sdk;

import android.app.Activity;

import com.calvira.sdk.util.XJGame;
import com.calvira.sdk.util.common.ToastUtil;

/**
 * 游戏提交的账号与 SDK 当前账号不一致：提示重新登录，并退出当前账号（游戏收到 onLogout）。
 */
public class AccountMismatchHandler {

    public static void handle(Activity activity) {
        ToastUtil.showToast("当前用户和SDK用户不一致，请重新登录", activity);
        XJGame.logoutAccount();
    }
}
