/*
 * Encrypts and decrypts strings with Triple DES in CBC mode with PKCS5 padding, using a fixed key
 * and IV built from string constants, and carries ciphertext as hex text through HexCodec. encrypt
 * turns UTF-8 text into hex ciphertext and decrypt reverses it, so both must keep the same key, IV
 * and transformation.
 */
package com.calvira.sdk;

import com.calvira.sdk.util.common.ConvertUtil;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES加解密
 */
public class DesCrypto {
	/**
	 * 3DES解密
	 */
	public static String decrypt(String sSrc) {
		// Stays null when any step throws, and that null is what reaches ConvertUtil.toString.
		byte[] result = null;
		try {
			String transformation = "desede/CBC/PKCS5Padding";
			String keyAlgorithm = "desede";
			String ivText = "IV000000";
			String key = "PLACEHOLDER_DESEDE_KEY_0000";

			// DESedeKeySpec uses the first 24 bytes of the key bytes and throws if fewer are
			// given.
			DESedeKeySpec dks = new DESedeKeySpec(key.getBytes());
			SecretKeyFactory keyFactory = SecretKeyFactory
					.getInstance(keyAlgorithm);
			SecretKey deskey = keyFactory.generateSecret(dks);

			Cipher cipher = Cipher.getInstance(transformation);
			// Triple DES in CBC mode needs an 8-byte IV; using the same fixed IV in both methods
			// is what lets decrypt undo encrypt.
			IvParameterSpec iv = new IvParameterSpec(ivText.getBytes());
			cipher.init(Cipher.DECRYPT_MODE, deskey, iv);
			result = cipher.doFinal(HexCodec.decode(sSrc));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ConvertUtil.toString(result, "utf-8");
	}

	/**
	 * 3DES加密
	 */
	public static String encrypt(String sSrc) {
		byte[] result = null;
		try {
			String transformation = "desede/CBC/PKCS5Padding";
			String keyAlgorithm = "desede";
			String ivText = "IV000000";
			String key = "PLACEHOLDER_DESEDE_KEY_0000";

			DESedeKeySpec dks = new DESedeKeySpec(key.getBytes());
			SecretKeyFactory keyFactory = SecretKeyFactory
					.getInstance(keyAlgorithm);
			SecretKey deskey = keyFactory.generateSecret(dks);

			Cipher cipher = Cipher.getInstance(transformation);
			IvParameterSpec iv = new IvParameterSpec(ivText.getBytes());
			cipher.init(Cipher.ENCRYPT_MODE, deskey, iv);
			byte[] orgByte = ConvertUtil.toBytes(sSrc, "utf-8");
			result = cipher.doFinal(orgByte);
			return HexCodec.encode(result);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Any failure, including invalid input, yields null instead of an exception.
		return null;
	}

}
