/*
 * Runs single-shot AES in ECB mode over whole byte arrays, with the padding chosen by a flag. The
 * public decrypt and encrypt only delegate to the underscore variants.
 */
package com.alibaba.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESHelper {

    public static byte[] _decrypt(byte[] key, byte[] data, int iIsUsePadding) throws Exception {
        // A null or empty key, or null data, yields null instead of an exception; other bad input
        // throws from the cipher.
        if (key == null || key.length == 0 || data == null) {
            return null;
        }
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = null;
        // Only the value 1 selects PKCS5 padding; every other value selects NoPadding. With
        // NoPadding the data length must be a multiple of 16 bytes, or doFinal throws
        // IllegalBlockSizeException.
        if (1 == iIsUsePadding) {
            cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");// 创建密码器
        } else {
            cipher = Cipher.getInstance("AES/ECB/NoPadding");// 创建密码器
        }

        // The key must be 16, 24 or 32 bytes long, or init throws InvalidKeyException.
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);// 初始化
        byte[] original = cipher.doFinal(data);
        return original;
    }

    public static byte[] _encrypt(byte[] key, byte[]clear, int iIsUsePadding) throws Exception {
        if (key == null || key.length == 0 || clear == null ) {
            return null;
        }
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = null;
        if (1 == iIsUsePadding) {
            cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");// 创建密码器
        } else {
            cipher = Cipher.getInstance("AES/ECB/NoPadding");// 创建密码器
        }

        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);// 初始化
        // With padding, 20 bytes of clear text become 32 bytes of cipher text; without it the
        // output has the same length as the input.
        byte[] encrypted = cipher.doFinal(clear);
        return encrypted;
    }


    /**
     * 解密
     * @param encrypted 需要去解密的数据
     */
    public static byte[] decrypt(byte[] key, byte[] encrypted,
                                 int iIsUsePadding) throws Exception {
        return _decrypt(key, encrypted, iIsUsePadding);
    }

    /**
     * 加密
     * @param clear 需要去加密的数据
     */
    public static byte[] encrypt(byte[] key, byte[] clear, int iIsUsePadding)
            throws Exception {
        return _encrypt(key, clear, iIsUsePadding);
    }


}
