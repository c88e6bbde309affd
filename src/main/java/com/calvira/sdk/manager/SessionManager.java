/*
 * Keeps one wall-clock millisecond timestamp in a lazily created singleton, and clear resets it to
 * 0. A value of 0 therefore means no floating-menu action has happened since start or since the
 * last clear.
 */
package com.calvira.sdk.manager;

/**
 * 当前游戏会话在 SDK 界面上的状态：最近一次悬浮球菜单操作的时间。
 * 退出、注销、切换账号、会话过期时清空。
 */
public class SessionManager {
    private static SessionManager instance;

    private long lastFloatMenuActionTime;

    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    /**
     * 悬浮球菜单按钮被点击或悬浮球移除
     */
    public void onFloatMenuAction() {
        lastFloatMenuActionTime = System.currentTimeMillis();
    }

    public void clear() {
        lastFloatMenuActionTime = 0;
    }
}
