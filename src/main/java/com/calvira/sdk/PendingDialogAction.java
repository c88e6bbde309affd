/*
 * A single static string, empty at start, that any SDK code may read or replace.
 */
package com.calvira.sdk;

/**
 * 挂起的弹窗动作：页面关闭回到游戏后，由 XJGame.onResume 执行一次并清空
 */
public class PendingDialogAction {
    public static String pendingAction = "";
}
