/*
 * Null-or-empty checks; null counts as empty for strings and arrays alike.
 */
package com.jalrefen.common.utils;

public class StringUtil {
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isEmpty(Object[] array) {
		return array == null || array.length == 0;
	}
}
