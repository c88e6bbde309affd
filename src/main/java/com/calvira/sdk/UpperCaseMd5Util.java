/*
 * Returns the MD5 digest of a string's UTF-8 bytes as 32 uppercase hex characters.
 */
package com.calvira.sdk;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class UpperCaseMd5Util {
    public static String encryptMd5(String data) {
        MessageDigest currentAlgorithm = null;
        try {
            currentAlgorithm = MessageDigest.getInstance("MD5");
            currentAlgorithm.reset();
            // Null and empty input both feed no bytes, so they give the same digest.
            if (!TextUtils.isEmpty(data)) {
                currentAlgorithm.update(data.getBytes("UTF-8")); // 统一用UTF-8编码
            }
        } catch (NoSuchAlgorithmException e) {

        } catch (UnsupportedEncodingException e) {
        }

        byte[] digest = currentAlgorithm.digest();
        StringBuffer hexString = new StringBuffer();
        for (int i = 0; i < digest.length; i++) {
            // Pads bytes that produce one hex digit: 0x0A gives "a", which is written as "0a" and
            // becomes "0A" after uppercasing. This keeps every byte at two characters.
            if (Integer.toHexString(0xFF & digest[i]).length() == 1) {
                hexString.append("0").append(Integer.toHexString((0xFF & digest[i])));
            } else {
                hexString.append(Integer.toHexString(0xFF & digest[i]));
            }
        }
        return hexString.toString().toUpperCase();
    }
}
