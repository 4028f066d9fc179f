/*
 * Encrypts strings to bytes and back with one AES key built in the constructor, the same key
 * serving both directions.
 */
package com.jalrefen.common.utils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES keyed by the key's bytes, which must be 16, 24 or 32 long; text travels as UTF-8.
 */
public class AESUtils {
	private final SecretKeySpec key;

	public AESUtils(String key) {
		this.key = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
	}

	public byte[] encryptData(String data) throws Exception {
		// Plain "AES" leaves mode and padding to the provider, which in the standard JDK is ECB
		// with PKCS5 padding; a new Cipher per call means no cipher state is shared between calls.
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, key);
		return cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
	}

	public String decryptData(byte[] data) throws Exception {
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.DECRYPT_MODE, key);
		return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
	}
}
