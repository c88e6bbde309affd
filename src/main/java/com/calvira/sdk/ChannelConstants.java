/*
 * A single constant: the marker bytes that close the channel block described below.
 */
package com.calvira.sdk;

/**
 * APK 末尾渠道信息块的标记：[渠道文本][2 字节小端长度][MAGIC]
 */
public class ChannelConstants {
    public static final byte[] MAGIC = {'C', 'V', '_', 'C', 'H', 'A', 'N', 'N', 'E', 'L'};
}
