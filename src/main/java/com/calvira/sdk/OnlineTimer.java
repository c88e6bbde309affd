/*
 * A singleton that stores only the most recent Handler passed to register; unregister clears it.
 * Both methods ignore their showOnlineTime flag.
 */
package com.calvira.sdk;

import android.os.Handler;

/**
 * 用户中心的刷新通知：未读客服消息数（unreadMessageCount）变化时，向登记的 Handler 发 8195（0x2003），
 * 用户中心随之刷新菜单上的未读标记。Nothing in this SDK receives customer messages yet, so the
 * count stays 0 and no message is sent.
 */
public class OnlineTimer {

    public static int unreadMessageCount;

    private static final OnlineTimer instance = new OnlineTimer();

    /**
     * A second register replaces the earlier Handler; after unregister the field is null.
     */
    private Handler handler;

    public static OnlineTimer getInstance() {
        return instance;
    }

    public void register(Handler handler, boolean showOnlineTime) {
        this.handler = handler;
    }

    public void unregister(boolean showOnlineTime) {
        handler = null;
    }
}
