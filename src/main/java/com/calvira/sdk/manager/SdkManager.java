/*
 * Process-wide holder for the callbacks the game passes in. A single lazily created instance has
 * one getter and one setter per callback type, so other code can fetch the current listener.
 * Setting a callback replaces the previous one. release nulls all of them, after which every
 * getter returns null until a callback is set again.
 */
package com.calvira.sdk.manager;

import com.calvira.sdk.callback.AuthCallBack;
import com.calvira.sdk.callback.ExitCallBack;
import com.calvira.sdk.callback.LoginCallBack;
import com.calvira.sdk.callback.LogoutAccountCallBack;
import com.calvira.sdk.callback.PayCallBack;
import com.calvira.sdk.callback.PayH5CallBack;
import com.calvira.sdk.callback.RegisterCallBack;

/**
 * 保存游戏传入的回调
 */
public class SdkManager {
    /**
     * Created on the first getInstance call and never reset, so release empties this same instance
     * rather than discarding it.
     */
    private static SdkManager instance;

    private AuthCallBack authCallBack;
    private LoginCallBack loginCallBack;
    private RegisterCallBack registerCallBack;
    private PayCallBack payCallBack;
    private PayH5CallBack payH5CallBack;
    private ExitCallBack exitCallBack;
    private LogoutAccountCallBack logoutAccountCallBack;

    /**
     * Synchronized so two threads calling at once do not each create an instance. The per-callback
     * getters and setters are not synchronized.
     */
    public static synchronized SdkManager getInstance() {
        if (instance == null) {
            instance = new SdkManager();
        }
        return instance;
    }

    /**
     * Returns null if no AuthCallBack was set or after release, so callers must check for null
     * before invoking; the same holds for every getter below.
     */
    public AuthCallBack getAuthCallBack() {
        return authCallBack;
    }

    public void setAuthCallBack(AuthCallBack authCallBack) {
        this.authCallBack = authCallBack;
    }

    public LoginCallBack getLoginCallBack() {
        return loginCallBack;
    }

    public void setLoginCallBack(LoginCallBack loginCallBack) {
        this.loginCallBack = loginCallBack;
    }

    public RegisterCallBack getRegisterCallBack() {
        return registerCallBack;
    }

    public void setRegisterCallBack(RegisterCallBack registerCallBack) {
        this.registerCallBack = registerCallBack;
    }

    public PayCallBack getPayCallBack() {
        return payCallBack;
    }

    public void setPayCallBack(PayCallBack payCallBack) {
        this.payCallBack = payCallBack;
    }

    public PayH5CallBack getPayH5CallBack() {
        return payH5CallBack;
    }

    public void setPayH5CallBack(PayH5CallBack payH5CallBack) {
        this.payH5CallBack = payH5CallBack;
    }

    public ExitCallBack getExitCallBack() {
        return exitCallBack;
    }

    public void setExitCallBack(ExitCallBack exitCallBack) {
        this.exitCallBack = exitCallBack;
    }

    public LogoutAccountCallBack getLogoutAccountCallBack() {
        return logoutAccountCallBack;
    }

    public void setLogoutAccountCallBack(LogoutAccountCallBack logoutAccountCallBack) {
        this.logoutAccountCallBack = logoutAccountCallBack;
    }

    /**
     * 释放全部回调
     */
    public void release() {
        // Clears all seven references together. The only way to drop a single callback is to set
        // it to null.
        authCallBack = null;
        loginCallBack = null;
        registerCallBack = null;
        payCallBack = null;
        payH5CallBack = null;
        exitCallBack = null;
        logoutAccountCallBack = null;
    }
}
