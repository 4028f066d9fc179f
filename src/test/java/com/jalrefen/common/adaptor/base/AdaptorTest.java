/*
 * Drives the secured adaptors through write and read on embedded Netty channels: a write encodes,
 * compresses and frames the payload map, and a read with the same KeyMap restores it. Also covers
 * the option bits, refused unset headers, push-only writes, the invoke adaptor's extra header, the
 * suggested reply types and the bare ping frame.
 */
package com.jalrefen.common.adaptor.base;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.jalrefen.common.ApplicationException;
import com.jalrefen.common.Constant;
import com.jalrefen.common.KeyMap;
import com.jalrefen.common.RawPacket;
import com.jalrefen.common.adaptor.IMInitAdaptor;
import com.jalrefen.common.adaptor.InvokeAdaptor;
import com.jalrefen.common.adaptor.PingAdaptor;
import com.jalrefen.common.adaptor.SendMsgAdaptor;
import com.jalrefen.common.adaptor.SyncAdaptor;
import com.jalrefen.common.codec.coder.Encoder;
import com.jalrefen.common.codec.coder.EncoderFactory;
import com.jalrefen.common.codec.compressor.Compressor;
import com.jalrefen.common.codec.compressor.CompressorFactory;
import com.jalrefen.common.utils.BytesUtils;

import io.netty.buffer.ByteBuf;
import io.netty.channel.embedded.EmbeddedChannel;

import java.util.Map;

import org.junit.jupiter.api.Test;

class AdaptorTest {

	/**
	 * Only randomKey is set, since that is the key the encoders are given.
	 */
	static KeyMap keys(String randomKey) {
		KeyMap keyMap = new KeyMap();
		keyMap.randomKey = randomKey;
		return keyMap;
	}

	/**
	 * Sixteen characters, a valid AES-128 key length.
	 */
	static final KeyMap KEYS = keys("0123456789abcdef");

	/** Sets the secured headers and both options, as a server does before it writes. */
	static <T extends SecuredDuplexAdaptor> T secured(T adaptor, short encoder, short compressor) {
		// The frame carries these headers as 4, 2, 2 and 1 bytes, 9 in all, in this order.
		adaptor.initHeader("secureId", new byte[] { 0, 0, 3, -23 });
		adaptor.initHeader("encoder", BytesUtils.shortToByteArray(encoder));
		adaptor.initHeader("compressor", BytesUtils.shortToByteArray(compressor));
		adaptor.initHeader("mode", new byte[] { Constant.MODE_PRO });
		adaptor.initOption("encoder", true);
		adaptor.initOption("compressor", true);
		adaptor.setKeyMap(KEYS);
		// A non-ASCII value, so the round trip also shows that UTF-8 text survives.
		adaptor.getPayloadMap().put("Text", "你好");
		return adaptor;
	}

	static RawPacket write(BaseAdaptor adaptor) throws Exception {
		EmbeddedChannel channel = new EmbeddedChannel();
		// The adaptor being written is the context's outbound one, with no group and no inbound
		// adaptor.
		adaptor.writeAndFlush(new AdaptorContext(channel, null, null, adaptor));
		ByteBuf buf = channel.readOutbound();
		// Null when the adaptor wrote nothing to the channel, as in push-only mode.
		return buf == null ? null : new RawPacket(buf);
	}

	static <T extends SecuredDuplexAdaptor> T read(T in, KeyMap keyMap) throws ApplicationException {
		in.setKeyMap(keyMap);
		// The key map has to be in place before preRead, which decodes the payload with it.
		in.preRead(new AdaptorContext(new EmbeddedChannel(), null, in, null));
		return in;
	}

	@Test
	void securedWriteEncodesCompressesAndFrames() throws Exception {
		RawPacket raw = write(secured(new SendMsgAdaptor(null), Encoder.ENCODE_RC4, Compressor.COMPRESSOR_GZIP));
		assertEquals(SendMsgAdaptor.TYPE, raw.getOptrType());
		// 3 means the encoder and compressor option bits are both set.
		assertEquals(3, raw.getOptrOption());
		assertArrayEquals(new byte[] { 0, 0, 3, -23, 0, 2, 0, 2, 1 }, raw.getHeaders());
		// Undoing the write takes decompression first and decoding second, so a write encodes
		// before it compresses.
		byte[] decompressed = CompressorFactory.create(Compressor.COMPRESSOR_GZIP).decompress(raw.getPayload());
		// The write adds ClientVersion after the caller's own entries.
		assertEquals("{\"Text\":\"你好\",\"ClientVersion\":131073}",
				EncoderFactory.create(Encoder.ENCODE_RC4).decode(decompressed, KEYS.randomKey));

		// An adaptor whose writeToRaw leaves the option field at 0 gets each true option's own bit.
		SendMsgAdaptor zeroOption = secured(new SendMsgAdaptor(null) {
			@Override
			public RawPacket writeToRaw(AdaptorContext ctx) {
				RawPacket packet = super.writeToRaw(ctx);
				packet.setOptrOption((short) 0);
				return packet;
			}
		}, (short) 3, (short) 3);
		zeroOption.initOption("compressor", false);
		// With the compressor off only the encoder bit is left, giving 1.
		assertEquals(1, write(zeroOption).getOptrOption());

		assertEquals(IMInitAdaptor.TYPE, write(secured(new IMInitAdaptor(null), (short) 3, (short) 3)).getOptrType());
		assertEquals(SyncAdaptor.TYPE, write(secured(new SyncAdaptor(null), (short) 3, (short) 3)).getOptrType());
	}

	@Test
	void securedReadDecodesWhatWasWritten() throws Exception {
		RawPacket raw = write(secured(new SyncAdaptor(null), Encoder.ENCODE_AES128, Compressor.COMPRESSOR_LZ4));
		SyncAdaptor in = read(new SyncAdaptor(raw), KEYS);
		// Read restores both entries, ClientVersion as the int 131073, which shows as 2.0.1.
		assertEquals(Map.of("Text", "你好", "ClientVersion", 131073), in.getPayloadMap());
		assertEquals("2.0.1", in.getClientVersion().toString());
		assertEquals(Constant.MODE_PRO, in.getRuntimeMode());
		// COMPRESSOR_LZ4 comes back from its header as 3.
		assertEquals(3, BytesUtils.byteToShort(in.getHeaderByName("compressor").getValue()));
	}

	@Test
	void aWrongKeyOrNoKeyMapLeavesThePayloadMapAsItWas() throws Exception {
		RawPacket raw = write(secured(new SendMsgAdaptor(null), Encoder.ENCODE_AES128, Compressor.COMPRESSOR_LZ4));
		for (KeyMap keyMap : new KeyMap[] { keys("fedcba9876543210"), null }) {
			SendMsgAdaptor in = new SendMsgAdaptor(raw);
			in.getPayloadMap().put("Old", 1);
			// No exception is expected: a failed decode leaves the existing entries in place.
			assertEquals(Map.of("Old", 1), read(in, keyMap).getPayloadMap());
		}
	}

	@Test
	void anUnsetHeaderIsRefusedAndPushOnlySendsNothing() throws Exception {
		SendMsgAdaptor unset = secured(new SendMsgAdaptor(null), (short) 3, (short) 3);
		// A null header value makes the write throw an ApplicationException of type 3.
		unset.initHeader("mode", null);
		ApplicationException e = assertThrows(ApplicationException.class, () -> write(unset));
		assertEquals(3, e.getType());

		SyncAdaptor pushOnly = secured(new SyncAdaptor(null), (short) 3, (short) 3);
		pushOnly.setWriteMode(BaseAdaptor.WRITE_PUSH_ONLY);
		// Push-only mode writes nothing to the channel, yet the raw packet is still built.
		assertNull(write(pushOnly));
		assertEquals(SyncAdaptor.TYPE, pushOnly.getRawPacket().getOptrType());
	}

	@Test
	void invokeCarriesItsStypeByteBothWays() throws Exception {
		InvokeAdaptor out = secured(new InvokeAdaptor(null), (short) 3, (short) 3);
		out.initHeader("stype", new byte[] { 7 });
		RawPacket raw = write(out);
		assertEquals(InvokeAdaptor.TYPE, raw.getOptrType());
		// The one-byte stype header adds to the 9 standard header bytes.
		assertEquals(10, raw.getHeaders().length);
		InvokeAdaptor in = read(new InvokeAdaptor(raw), KEYS);
		assertArrayEquals(new byte[] { 7 }, in.getHeaderByName("stype").getValue());
		assertEquals("你好", in.getPayloadMap().get("Text"));
	}

	@Test
	void theSuggestedReplyTypeIsTheInboundOneAboveOneElseThree() {
		SendMsgAdaptor out = new SendMsgAdaptor(null);
		SendMsgAdaptor in = new SendMsgAdaptor(null);
		// With no inbound headers both suggestions are 3; an inbound value is kept only when it is
		// above 1, so encoder 1 becomes 3 while compressor 2 stays 2.
		assertArrayEquals(new byte[] { 0, 3 }, out.getSuggestEncoder(in));
		assertArrayEquals(new byte[] { 0, 3 }, out.getSuggestCompressor(in));
		in.initHeader("encoder", new byte[] { 0, 1 });
		in.initHeader("compressor", new byte[] { 0, 2 });
		assertArrayEquals(new byte[] { 0, 3 }, out.getSuggestEncoder(in));
		assertArrayEquals(new byte[] { 0, 2 }, out.getSuggestCompressor(in));
	}

	@Test
	void pingWritesTheEmptyType7Frame() throws Exception {
		RawPacket raw = write(new PingAdaptor(null));
		assertEquals(Constant.TYPE_PING, raw.getOptrType());
		assertEquals(0, raw.getOptrOption());
		// Only the 18 fixed bytes: no headers and no payload.
		assertEquals(18, raw.getPacketLength());
		assertNull(raw.getHeaders());
		assertNull(raw.getPayload());
	}
}
