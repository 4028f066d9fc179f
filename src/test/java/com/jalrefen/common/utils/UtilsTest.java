/*
 * Checks SeqCounter's counting, the option-bit test in PacketOption and HeaderUtils, and
 * HeaderUtils' byte slicing.
 */
package com.jalrefen.common.utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalrefen.common.PacketOption;

import org.junit.jupiter.api.Test;

class UtilsTest {

	@Test
	void seqCounterCountsUp() {
		// The counter is shared with every other caller, so the test assumes only a start of at
		// least 1.
		int first = SeqCounter.getCount();
		assertTrue(first >= 1);
		assertEquals(first + 1, SeqCounter.getCount());
	}

	@Test
	void bitAndSliceHelpers() {
		// The second argument is a bit index: index 3 matches 0x0008, index 2 does not.
		assertTrue(new PacketOption("compressor", 3, (short) 0x0008).isTrue());
		assertFalse(new PacketOption("compressor", 2, (short) 0x0008).isTrue());
		assertTrue(new PacketOption("encoder", 0, (short) 0x0003).isTrue());
		// A value with its top bit set tests false even when the asked-for bit is present, as with
		// 0x8001 and 0x80000000.
		assertFalse(new PacketOption("encoder", 0, (short) 0x8001).isTrue());
		assertTrue(HeaderUtils.test(0x05, 0x04));
		assertFalse(HeaderUtils.test(0x05, 0x02));
		assertFalse(HeaderUtils.test(0x80000000, 0x80000000));

		byte[] header = { 0, 1, 2, 3, 4 };
		// The arguments are offset and then length: 2 bytes from offset 1.
		assertArrayEquals(new byte[] { 1, 2 }, HeaderUtils.getHeader(header, 1, 2));
		assertNull(HeaderUtils.getHeader(null, 1, 2));
		// Offset 4 leaves only 1 byte, too few for a length of 2.
		assertThrows(IndexOutOfBoundsException.class, () -> HeaderUtils.getHeader(header, 4, 2));
	}
}
