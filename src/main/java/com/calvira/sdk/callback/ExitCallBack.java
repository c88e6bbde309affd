/*
 * Single no-argument hook signalling that the game should exit.
 */
package com.calvira.sdk.callback;

/**
 * 退出游戏回调
 */
public interface ExitCallBack {

    void onExit();
}
