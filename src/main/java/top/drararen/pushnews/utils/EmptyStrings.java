/*
 * Supplies the empty string that getApkSignature returns when a lookup fails.
 */
package top.drararen.pushnews.utils;

public class EmptyStrings {
    public static String getEmptyString() {
        return "";
    }
}
