/*
 * One static helper whose result is always 64 characters, two hex digits for each of the 32 digest
 * bytes.
 */
package com.jalrefen.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CodecUtils {
	/**
	 * Lower-case hex SHA-256 of the string's UTF-8 bytes.
	 */
	public static String sha256(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// %02x formats a negative byte as its unsigned value, so -1 gives ff and every
				// byte gives exactly two digits.
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide SHA-256, so this path is not expected to run.
			throw new IllegalStateException(e);
		}
	}
}
