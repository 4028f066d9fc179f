/*
 * Runs a whole round trip on in-memory Netty channels: two users log in, alice writes a message
 * secured with AES-128 and LZ4, the written frame is parsed and decoded again with her keys, and a
 * ping is pushed to bob's alias. Results go only to standard output; nothing is asserted.
 */
package com.jalrefen.common;

import com.jalrefen.common.adaptor.PingAdaptor;
import com.jalrefen.common.adaptor.SendMsgAdaptor;
import com.jalrefen.common.adaptor.base.AdaptorContext;
import com.jalrefen.common.codec.coder.Encoder;
import com.jalrefen.common.codec.compressor.Compressor;
import com.jalrefen.common.payload.message.MessageImage;
import com.jalrefen.common.payload.pojos.PojosConstants;
import com.jalrefen.common.utils.BytesUtils;

import io.netty.buffer.ByteBuf;
import io.netty.channel.DefaultChannelId;
import io.netty.channel.embedded.EmbeddedChannel;
import io.netty.channel.group.ChannelGroup;
import io.netty.channel.group.DefaultChannelGroup;
import io.netty.util.concurrent.GlobalEventExecutor;

import java.nio.ByteBuffer;
import java.util.UUID;

/**
 * The library's example: the host's part of one secured send and one push, on Netty channels.
 */
public class Example {

	/** A session as the login step leaves it: a KeyBean turned into a KeyMap, kept on the channel. */
	static KeyMap login(EmbeddedChannel channel, int secureId, String userId) {
		KeyBean bean = new KeyBean();
		bean.setSecureId(secureId);
		// The random key is the first 16 hex characters of a UUID, 16 bytes, the key size AES-128
		// needs.
		bean.setRandomKey(UUID.randomUUID().toString().replace("-", "").substring(0, 16));
		KeyMap keyMap = bean.toMap();
		// The alias that push matches on comes from userId and stays null until this is set.
		keyMap.userId = userId;
		channel.attr(Constant.SESSION_KEY).set(new Session(keyMap, channel));
		return keyMap;
	}

	public static void main(String[] args) throws Exception {
		EmbeddedChannel alice = new EmbeddedChannel(DefaultChannelId.newInstance());
		EmbeddedChannel bob = new EmbeddedChannel(DefaultChannelId.newInstance());
		ChannelGroup allChannels = new DefaultChannelGroup(GlobalEventExecutor.INSTANCE);
		allChannels.add(alice);
		allChannels.add(bob);
		KeyMap aliceKeys = login(alice, 1001, "alice");
		KeyMap bobKeys = login(bob, 1002, "bob");

		SendMsgAdaptor out = new SendMsgAdaptor(null);
		// seqId holds the secure id as decimal text, so it is parsed back and written as a 4-byte
		// big-endian int.
		out.initHeader(Constant.HEADER_SECUREID, ByteBuffer.allocate(4).putInt(Integer.parseInt(aliceKeys.seqId)).array());
		out.initHeader(Constant.HEADER_ENCODER, BytesUtils.shortToByteArray(Encoder.ENCODE_AES128));
		out.initHeader(Constant.HEADER_COMPRESSOR, BytesUtils.shortToByteArray(Compressor.COMPRESSOR_LZ4));
		out.initHeader(Constant.HEADER_MODE, new byte[] { Constant.MODE_PRO });
		// Each true option sets its own bit in the frame's option field.
		out.initOption(Constant.OPTION_ENCODER, true);
		out.initOption(Constant.OPTION_COMPRESSOR, true);
		out.setKeyMap(aliceKeys);
		MessageImage image = new MessageImage("alice", "bob");
		image.setMediaId("media-1");
		image.setPicUrl("http://localhost/pic.png");
		out.getPayloadMap().put(PojosConstants.PAYLOAD_MSG, image);
		AdaptorContext ctx = new AdaptorContext(alice, allChannels, null, out);
		// The frame lands in alice's outbound queue, where readOutbound picks it up below.
		out.writeAndFlush(ctx);

		ByteBuf frame = alice.readOutbound();
		RawPacket raw = new RawPacket(frame);
		// The buffer is released only after RawPacket has read it.
		frame.release();
		SendMsgAdaptor in = new SendMsgAdaptor(raw);
		// The reader needs the writer's keys; with a wrong key or none the payload map stays as it
		// was.
		in.setKeyMap(aliceKeys);
		in.preRead(new AdaptorContext(alice, allChannels, in, null));
		System.out.println("frame type 0x" + Integer.toHexString(raw.getOptrType()) + ", " + raw.getPacketLength() + " bytes");
		System.out.println("payload: " + in.getPayloadMap());
		System.out.println("client version: " + in.getClientVersion());
		System.out.println("runtime mode: " + in.getRuntimeMode());

		// Only bob's alias matches, so the loop prints "no" for alice.
		ctx.push(bobKeys.getAliasId(), new PingAdaptor(null).writeToRaw(ctx));
		for (EmbeddedChannel channel : new EmbeddedChannel[] { alice, bob }) {
			ByteBuf ping = channel.readOutbound();
			String user = channel.attr(Constant.SESSION_KEY).get().getSecureMap().userId;
			System.out.println(user + " got ping: " + (ping == null ? "no" : "type " + new RawPacket(ping).getOptrType()));
		}
	}
}
