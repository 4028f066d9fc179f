/*
 * Runs a main method while capturing what it prints, so tests can compare a main's output as one
 * string.
 */
package com.jalrefen.common;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class MainsTest {

	interface Main {
		void run(String[] args) throws Exception;
	}

	static String output(Main main) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			main.run(new String[0]);
		} finally {
			// Restoring in finally keeps System.out intact even when the main throws.
			System.setOut(out);
		}
		return printed.toString();
	}

	@Test
	void theScratchMainsPrintTheirResults() throws Exception {
		// These are exact matches, so both mains print with no trailing newline.
		assertEquals("null", output(test::main));
		assertEquals("11", output(com.jalrefen.common.utils.test::main));
	}
}
