package com.jalrefen.common.utils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * RC4 keyed by the key's UTF-8 bytes; RC4 is symmetric, so both directions run the same stream.
 */
public class RC4Utils {
	public static byte[] encry_RC4_byte(byte[] data, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("ARCFOUR");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "ARCFOUR"));
		return cipher.doFinal(data);
	}

	public static byte[] decry_RC4(byte[] data, String key) throws Exception {
		return encry_RC4_byte(data, key);
	}
}
