/*
 * Turns AES and RSA operations into calls that return null on failure. The AES pair delegates to
 * AESHelper, and the RSA path parses a Base64 public key before encrypting.
 */
package com.alibaba.util;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

public final class PushCipher {
	/**
	 * 解密
	 * 
	 */
	public static byte[] decodeString(byte[] key, byte[] data, int iIsUsePadding) {

		byte output[];
		try {
			// Null comes back both for input that AESHelper rejects and for any caught exception,
			// so callers cannot tell the two apart.
			output = AESHelper.decrypt(key, data, iIsUsePadding);
			return output;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 加密
	 * 
	 */
	public static byte[] encodeString(byte[] key, byte[] data,int iIsUsePadding) {

		byte output[];
		try {
			output = AESHelper.encrypt(key, data , iIsUsePadding);
			return output;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static PublicKey getPublicKey(String key) throws Exception {
		byte[] keyBytes;
		// The string must be Base64 of an X.509 SubjectPublicKeyInfo; malformed input throws out
		// to the caller.
		keyBytes = Base64.decode(key, Base64.DEFAULT);

		X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		PublicKey publicKey = keyFactory.generatePublic(keySpec);
		return publicKey;
	}

	/**
	 * RSA 公钥加密
	 * 
	 */
	public static byte[] getRSAEncryptKey(byte[] data, String key) {
		try {
			// With PKCS#1 v1.5 padding the input may be at most the key size minus 11 bytes, e.g.
			// 245 bytes for a 2048-bit key. Longer input makes doFinal throw, and null is
			// returned.
			Cipher cipher = Cipher.getInstance("RSA/NONE/PKCS1Padding");
				PublicKey publicKey = getPublicKey(key);
				cipher.init(Cipher.ENCRYPT_MODE, publicKey);
				return cipher.doFinal(data);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
