/*
 * Treats null, blank text or the word "null" in any case, such as " NULL ", as empty.
 */
package com.calvira.sdk.util.common;

public class StringUtils {

    /**
     * null、空白或文本 "null" 都视为空
     */
    public static boolean isNull(String str) {
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }
}
