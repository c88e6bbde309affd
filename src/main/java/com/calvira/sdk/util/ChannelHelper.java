/*
 * Reads the channel string from the installed APK file at sourceDir through ChannelReader. Any
 * exception is logged and turned into an empty result.
 */
package com.calvira.sdk.util;

import android.content.Context;

import com.calvira.sdk.ChannelReader;
import com.calvira.sdk.util.common.LogUtil;

import java.io.File;

public class ChannelHelper {

    /**
     * 读取写在 APK 末尾的渠道号；没有写入渠道时返回空串
     */
    public static String getChannel(Context context) {
        try {
            return ChannelReader.readChannelInfo(new File(context.getApplicationInfo().sourceDir));
        } catch (Exception e) {
            LogUtil.e("getChannel " + e.getMessage());
            return "";
        }
    }
}
