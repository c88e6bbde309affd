/*
 * AES/CBC helpers meant to be used as a pair on one key: encrypt returns the ciphertext followed
 * by a digest of the plaintext, and decrypt strips a fixed 16-byte tail before decrypting the
 * rest. Both build the same 16-byte IV, so a given key and input always give the same output. Any
 * failure ends in a null return instead of an exception.
 */
package com.calvira.sdk;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCipherUtil
{

    /**
     * 加密，结果末尾附加原文的校验信息
     *
     * @param key 密钥
     * @param bytes 需要加密的内容
     * @return 失败时返回 null
     */
    public static byte[] encrypt(byte[] key, byte[] bytes)
    {
        try
        {
            SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            // Both methods fill an identical zero-filled 16-byte IV; decrypt can reverse encrypt
            // only because the two IVs match exactly.
            byte[] initVector = new byte[16];
            for (int i = 0; i < initVector.length; i++)
            {
                initVector[i] = 0;
            }

            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(initVector));
            // PKCS7 padding rounds the ciphertext up to the next multiple of 16 bytes; for
            // example, 20 input bytes give 32, and exactly 16 also give 32.
            byte[] encryptByte = cipher.doFinal(bytes);
            
            // 生成校验信息
            byte[] sign = DigestUtil.digest(bytes);
            
            // 合并加密数据和校验信息
            byte[] b = new byte[encryptByte.length + sign.length];
            System.arraycopy(encryptByte, 0, b, 0, encryptByte.length);
            System.arraycopy(sign, 0, b, encryptByte.length, sign.length);

            return b;
        }
        catch (Throwable e)
        {
        }
        return null;
    }
    
    /**
     * 解密，忽略末尾16个字节的校验信息
     *
     * @param key 解密密钥
     * @param encryptedMsg 需要解密的内容
     * @return 失败时返回 null
     */
    public static byte[] decrypt(byte[] key, byte[] encryptedMsg)
    {
        try
        {
            SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            byte[] initVector = new byte[16];
            for (int i = 0; i < initVector.length; i++)
            {
                initVector[i] = 0;
            }

            cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(initVector));
            
            // An input shorter than 16 bytes gives a negative array size here, which throws and
            // ends in the null return.
            byte[] b = new byte[encryptedMsg.length - 16];
            System.arraycopy(encryptedMsg, 0, b, 0, encryptedMsg.length - 16);

            return cipher.doFinal(b);
        }
        catch (Throwable e)
        {
        }
        return null;
    }
    
}
