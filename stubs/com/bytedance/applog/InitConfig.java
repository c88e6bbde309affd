// Stand-in for the ByteDance (Toutiao) AppLog analytics SDK: init settings (not used here).
package com.bytedance.applog;

public class InitConfig {

    /**
     * Bodies are empty, so nothing is kept, unlike AppLog's InitConfig.
     */
    public InitConfig(String aid, String channel) {
    }

    public void setAppName(String appName) {
    }

    public void setUriConfig(int uriConfig) {
    }

    public void setEnablePlay(boolean enable) {
    }

    public void setAutoStart(boolean autoStart) {
    }

    public void setLocalTest(boolean localTest) {
    }

    public void setLogEnable(boolean enable) {
    }

    public void setImeiEnable(boolean enable) {
    }

    public void setMacEnable(boolean enable) {
    }

    public void setAndroidIdEnabled(boolean enable) {
    }
}
