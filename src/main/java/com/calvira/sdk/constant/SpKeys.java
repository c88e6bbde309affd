package com.calvira.sdk.constant;

/**
 * SharedPreferences 键名
 */
public class SpKeys {

    /**
     * 设备激活已上报成功
     */
    public static final String KEY_DEVICE_ACTIVATED = "isDeviceActivated";
}
