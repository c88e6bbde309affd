/*
 * Computes MD5 hashes of files, strings and byte arrays, returning either lowercase hex or the raw
 * digest bytes. Every entry point returns null for null, empty or missing input, and catches any
 * Throwable, logs it through ErrorLogger and returns null, except md5String, which then returns
 * its input copy. md5File encodes with toHexChars while the others use toHex; both give two
 * lowercase digits per byte, so an MD5 result is 32 characters.
 */
package com.calvira.sdk;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

public final class Md5Util {
    private static final String[] HEX_DIGITS = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    /**
     * Feeds the file to the digest in 8 KB chunks, so memory use does not grow with file size; the
     * finally block closes the stream both on the return path and after errors.
     */
    public static String md5File(File file) {
        if(file != null && file.exists()) {
            FileInputStream stream = null;

            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                stream = new FileInputStream(file);
                byte[] buffer = new byte[8192];

                while(true) {
                    int read = stream.read(buffer);
                    if(read == -1) {
                        buffer = digest.digest();
                        return toHexChars(buffer);
                    }

                    digest.update(buffer, 0, read);
                }
            } catch (Throwable e) {
                ErrorLogger.log();
            } finally {
                if(stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        ErrorLogger.log();
                    }
                }

            }

            return null;
        } else {
            return null;
        }
    }

    public static String md5String(String text) {
        if(TextUtils.isEmpty(text)) {
            return null;
        } else {
            String result = null;

            try {
                // on failure the copy of the input is returned
                result = new String(text);
                MessageDigest digest = MessageDigest.getInstance("MD5");
                // getBytes() uses the platform default charset, so the hash of non-ASCII text
                // depends on that encoding.
                byte[] hash = digest.digest(result.getBytes());
                result = toHex(hash);
            } catch (Throwable e) {
                ErrorLogger.log();
            }

            return result;
        }
    }

    public static String md5Hex(byte[] data) {
        String result = null;
        // An empty array gives null, not the MD5 of empty input.
        if(data != null && data.length > 0) {
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                byte[] hash = digest.digest(data);
                result = toHex(hash);
            } catch (Throwable e) {
                ErrorLogger.log();
            }
        }

        return result;
    }

    public static byte[] md5Digest(byte[] data) {
        byte[] result = null;
        if(data != null && data.length > 0) {
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                result = digest.digest(data);
            } catch (Throwable e) {
                ErrorLogger.log();
            }
        }

        return result;
    }

    private static String toHex(byte[] bytes) {
        StringBuffer buffer = new StringBuffer();

        for(int i = 0; i < bytes.length; ++i) {
            // Bytes are signed, so adding 256 maps -128..-1 to 128..255. For example, byte -1
            // becomes 255, giving digits 255/16 = 15 and 255%16 = 15, that is "ff", and byte 10
            // gives "0a" with its leading zero.
            int value = bytes[i];
            if(value < 0) {
                value += 256;
            }

            buffer.append(HEX_DIGITS[value / 16] + HEX_DIGITS[value % 16]);
        }

        return buffer.toString();
    }

    private static String toHexChars(byte[] bytes) {
        char[] digits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        char[] chars = new char[bytes.length * 2];

        for(int i = 0; i < bytes.length; ++i) {
            byte value = bytes[i];
            // The byte widens to int with sign extension, and masking with 15 after the unsigned
            // shift keeps only the high nibble. For example, byte -89 (0xA7) gives 0xA and then 7,
            // that is "a7".
            chars[i * 2] = digits[value >>> 4 & 15];
            chars[i * 2 + 1] = digits[value & 15];
        }

        return new String(chars);
    }

}
