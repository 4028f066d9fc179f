package com.jalrefen.common.utils;

/**
 * Big-endian conversions, the byte order Netty's writeShort and writeInt use.
 */
public class BytesUtils {
	public static short byteToShort(byte[] b) {
		return (short) (((b[0] & 0xff) << 8) | (b[1] & 0xff));
	}

	public static int byteArrayToInt(byte[] b) {
		return ((b[0] & 0xff) << 24) | ((b[1] & 0xff) << 16) | ((b[2] & 0xff) << 8) | (b[3] & 0xff);
	}

	public static byte[] shortToByteArray(short s) {
		return new byte[] { (byte) (s >> 8), (byte) s };
	}
}
