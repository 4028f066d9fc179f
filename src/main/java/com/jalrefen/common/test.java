/*
 * Prints a null String reference, which print writes as the text null.
 */
package com.jalrefen.common;

import java.io.UnsupportedEncodingException;

public class test {

	public static void main(String[] args) throws UnsupportedEncodingException
	{
		String text = null;
        System.out.print(text);
	}
}
