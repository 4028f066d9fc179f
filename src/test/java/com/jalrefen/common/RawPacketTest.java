/*
 * Builds a frame with RawPacket, checks its wire layout and parses it back; also checks that a
 * header length larger than the remaining bytes is refused.
 */
package com.jalrefen.common;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;

import org.junit.jupiter.api.Test;

class RawPacketTest {

	@Test
	void aFrameDecodesToWhatWasEncoded() {
		byte[] headers = { 1, 2, 3 };
		byte[] payload = { 'a', 'b', 'c', 'd' };
		ByteBuf buf = new RawPacket(Constant.TYPE_SENDMSG, (short) 3, (short) 1, 70000, headers, payload)
				.toByteBuf(new EmbeddedChannel());
		// The length field counts the whole frame: 18 fixed bytes plus 3 header bytes plus 4
		// payload bytes gives 25.
		assertEquals(18 + 3 + 4, buf.getInt(0));
		// The header-length field at offset 14 counts its own 2 bytes, so 3 header bytes give 5.
		assertEquals(2 + 3, buf.getShort(14));
		assertEquals('\r', buf.getByte(buf.writerIndex() - 2));
		assertEquals('\n', buf.getByte(buf.writerIndex() - 1));

		RawPacket raw = new RawPacket(buf);
		assertEquals(0, buf.readableBytes());
		assertEquals(Constant.TYPE_SENDMSG, raw.getOptrType());
		assertEquals(3, raw.getOptrOption());
		assertEquals(1, raw.getVersion());
		// A seqId of 70000 is beyond the range of a short and still comes back, since it travels
		// in a 4-byte field.
		assertEquals(70000, raw.getSeqId());
		assertArrayEquals(headers, raw.getHeaders());
		assertArrayEquals(payload, raw.getPayload());
	}

	@Test
	void aHeaderLengthPastTheReadableBytesIsRefused() {
		// Length, type, option, version, seqId and header length fill 16 bytes, then the CR LF
		// trailer; 100 header bytes are claimed with only 2 left.
		ByteBuf buf = Unpooled.buffer().writeInt(30).writeShort(1).writeShort(0).writeShort(1).writeInt(0)
				.writeShort(100).writeBytes(new byte[] { '\r', '\n' });
		assertThrows(IndexOutOfBoundsException.class, () -> new RawPacket(buf));
	}
}
