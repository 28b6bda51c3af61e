/*
 * One static helper that Base64-decodes the input and decrypts it in a single doFinal call; a
 * wrong key length, bad padding or malformed Base64 surfaces as the thrown exception.
 */
package com.calsatix.mom.koudaieryun.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding 解密: 密钥为key的UTF-8字节(16个), 密文为Base64, 明文为UTF-8.
 */
public class AESUtil {

    public static String Decrypt(String content, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
        byte[] plain = cipher.doFinal(Base64.decode(content, Base64.DEFAULT));
        return new String(plain, "UTF-8");
    }
}
