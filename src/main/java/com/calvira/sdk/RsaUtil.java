/*
 * Decrypts a hex-encoded ciphertext with an RSA public key supplied as Base64 X.509 bytes. It
 * decrypts block by block and joins the plaintext pieces into a string using the platform default
 * charset.
 */
package com.calvira.sdk;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaUtil {
    public static String decryptWithPublicKey(String cipherText,String publicKey)
            throws NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException, 
            InvalidKeyException, IllegalBlockSizeException, BadPaddingException, IOException {
    	final byte[] keyBytes = android.util.Base64.decode(publicKey, android.util.Base64.DEFAULT);
        X509EncodedKeySpec spec = new X509EncodedKeySpec(keyBytes);
        PublicKey  pubKey = KeyFactory.getInstance("RSA").generatePublic(spec);
        // PKCS#1 padding is stripped from each block, so each decrypted chunk is shorter than its
        // input block.
        Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, pubKey);
        byte[] data = HexCodec.decode(cipherText);
        int inputLen = data.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offSet = 0;
        byte[] cache;
        int i = 0;
        // Each ciphertext block is 128 bytes; for example, 300 input bytes are handled as blocks
        // at offsets 0, 128 and 256, with lengths 128, 128 and 44.
        int encryptSize = 128;
        // 加密文本超过128字节的处理
        while (inputLen - offSet > 0) {
            if (inputLen - offSet > encryptSize){
                cache = cipher.doFinal(data, offSet, encryptSize);
            }else{
                cache = cipher.doFinal(data, offSet, inputLen - offSet);
            }
            out.write(cache);
            i++;
            // The offset is recomputed from the block count, giving 0, 128, 256 and so on; the
            // loop ends once the offset reaches the input length.
            offSet = i * encryptSize;
        }
        byte[] decryptedData = out.toByteArray();
        String result = new String(decryptedData);
        out.close();
        return result;
    }
}
