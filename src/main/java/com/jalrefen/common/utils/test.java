/*
 * Runs by hand: it encrypts a sample JSON request with AESUtils and gzips the result, then
 * decompresses a fixed gzip byte array. No result is checked, and the printed 1s only show how far
 * the run got.
 */
package com.jalrefen.common.utils;

import com.jalrefen.common.codec.compressor.GZipCompressor;

public class test {
	public static void main(String[] args) throws Exception {
		String json = "{\n" + "  \"ClientVersion\" : 131072,\n" + "  \"BaseRequest\" : {\n" + "    \"Uin\" : \"10000\",\n"
				+ "    \"DeviceID\" : \"00000000-0000-0000-0000-000000000000\",\n"
				+ "    \"Skey\" : \"YOUR_SKEY\",\n"
				+ "    \"Sid\" : \"YOUR_SID\"\n" + "  }\n" + "}";
		String key = "YOUR_AES_KEY_16B";
		AESUtils aes = new AESUtils(key);
		byte[] data = aes.encryptData(json);
		System.out.print(1);
		data = new GZipCompressor().compress(data);
		byte[] gzipped = { 31, -117, 8, 0, 0, 0, 0, 0, 0, 19, 123, 108, 17, -102, -76, -10, 86, 90, -90, -66, -59, -99, 46,
				-66, -92, -21, 74, 0, -113, -21, -109, -36, 16, 0, 0, 0 };

		data = new GZipCompressor().decompress(gzipped);
		byte[] ascii = { 65 };
		new String(ascii).getBytes("utf-8");
		System.out.print(1);
	}
}
