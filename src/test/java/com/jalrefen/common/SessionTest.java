/*
 * Checks that a KeyBean's secure id and random key carry into its KeyMap, that the alias appears
 * only once userId is set, and that closing a session closes its channel.
 */
package com.jalrefen.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.netty.channel.embedded.EmbeddedChannel;

import org.junit.jupiter.api.Test;

class SessionTest {

	@Test
	void aKeyBeanBecomesTheSessionsKeyMap() throws Exception {
		KeyBean bean = new KeyBean();
		bean.setSecureId(1001);
		bean.setRandomKey("0123456789abcdef");
		KeyMap keyMap = bean.toMap();
		// The numeric secure id becomes decimal text in seqId.
		assertEquals("1001", keyMap.seqId);
		assertEquals("0123456789abcdef", keyMap.randomKey);
		assertNull(keyMap.getAliasId());
		keyMap.userId = "abc";
		// Once userId is set, the alias is a fixed 64-character lower-case hex string.
		assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", keyMap.getAliasId());

		EmbeddedChannel channel = new EmbeddedChannel();
		Session session = new Session(channel);
		assertNull(session.getLoginId());
		session.setSecureMap(keyMap);
		assertEquals(keyMap, session.getSecureMap());
		assertFalse(session.isClose());
		session.close();
		assertFalse(channel.isOpen());
		assertTrue(session.isClose());

		// A session without a channel can still be closed and then reports itself closed.
		Session noChannel = new Session(keyMap, null);
		noChannel.close();
		assertTrue(noChannel.isClose());
	}
}
