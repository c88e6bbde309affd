/*
 * Timestamp helpers that give the epoch milliseconds as decimal text and format a date as a
 * fixed-width, 24-hour string.
 */
package com.calvira.sdk.util.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * 当前时间的毫秒数（请求的 time 字段）
     */
    public static String getTime() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * yyyy-MM-dd HH:mm:ss（24 小时制），按文本排序即按时间排序（数据库按 last_login_time 排序）
     */
    public static String dateToStrLong(Date date) {
        // A new SimpleDateFormat is made on every call because the class is not thread-safe. The
        // zero-padded fixed-width fields make text order match time order.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
    }
}
