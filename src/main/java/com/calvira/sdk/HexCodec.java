/*
 * Converts each byte to two hex characters and back.
 */
package com.calvira.sdk;

/**
 * 字节与十六进制文本互转（小写输出，解码大小写均可）
 */
public class HexCodec {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    public static String encode(byte[] data) {
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // The mask is needed because >> keeps the sign: byte -1 shifted is still -1, masked
            // gives 15, so -1 encodes as "ff".
            out[i * 2] = DIGITS[(data[i] >> 4) & 0x0F];
            out[i * 2 + 1] = DIGITS[data[i] & 0x0F];
        }
        return new String(out);
    }

    /**
     * @throws IllegalArgumentException 长度为奇数或含非十六进制字符
     */
    public static byte[] decode(String hex) {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("odd hex length: " + hex.length());
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int high = Character.digit(hex.charAt(i * 2), 16);
            int low = Character.digit(hex.charAt(i * 2 + 1), 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("not a hex digit at " + (i * 2));
            }
            // For example, "0aFF" decodes to {10, -1}, since (15 << 4) | 15 = 255 casts to -1.
            out[i] = (byte) ((high << 4) | low);
        }
        return out;
    }
}
