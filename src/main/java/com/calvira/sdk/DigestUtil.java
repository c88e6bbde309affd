/*
 * Wraps MessageDigest's MD5 behind a method without a checked exception.
 */
package com.calvira.sdk;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 16 字节的 MD5 摘要（AesCipherUtil 的校验信息）
 */
public class DigestUtil {

    /**
     * Every Java platform must provide MD5, so the catch exists only to satisfy the checked
     * exception.
     */
    public static byte[] digest(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
