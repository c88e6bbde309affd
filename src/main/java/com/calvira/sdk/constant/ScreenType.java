/*
 * Landscape value for int screen type settings such as Constants.screenType.
 */
package com.calvira.sdk.constant;

/**
 * 接入参数 screentype 的取值，与 Configuration.ORIENTATION_LANDSCAPE 相同（竖屏为 1）
 */
public class ScreenType {

    public static final int SCREEN_LAND = 2;
}
