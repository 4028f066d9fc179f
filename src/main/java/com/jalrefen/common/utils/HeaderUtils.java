/*
 * Helpers for testing bit flags and for copying a byte range out of a header array.
 */
package com.jalrefen.common.utils;

public class HeaderUtils {
	public static boolean test(int option, int testval) {
		int result = option & testval;
		// True when the two values share a set bit; for example, option 6 with testval 2 gives 2,
		// so true.
		return result > 0;
	}

	public static byte[] getHeader(byte header[], int start, int len) {
		if (header == null) {
			return null;
		}
		byte r[] = new byte[len];
		System.arraycopy(header, start, r, 0, len);
		return r;
	}
}
