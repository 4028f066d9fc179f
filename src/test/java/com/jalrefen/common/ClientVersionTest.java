/*
 * Checks how ClientVersion packs major, minor and build into one int, a byte each from bit 16
 * down, and how it treats zero and oversized parts.
 */
package com.jalrefen.common;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ClientVersionTest {

	@Test
	void packsAndUnpacksMajorMinorBuild() throws Exception {
		// ClientVersion's main prints the packed 131584, which is 0x020200 and so reads back as
		// 2.2.0.
		assertEquals("131584", MainsTest.output(ClientVersion::main));
		assertEquals("2.2.0", new ClientVersion(131584).toString());
		assertEquals(0x030405, new ClientVersion(new ClientVersion(3, 4, 5).getVersion()).getVersion());
	}

	@Test
	void zeroIsTheDefaultAndOverflowCarries() {
		// Zero counts as the default version, 2.0.1, the same as the no-argument constructor.
		assertEquals("2.0.1", new ClientVersion(0).toString());
		assertEquals(new ClientVersion().getVersion(), new ClientVersion(0).getVersion());
		assertEquals("2.2.45", new ClientVersion(2, 1, 300).toString());
		// Only the low three bytes count: 0x01020304 reads as 2.3.4.
		assertEquals("2.3.4", new ClientVersion(0x01020304).toString());
	}
}
