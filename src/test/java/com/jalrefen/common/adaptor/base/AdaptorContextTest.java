/*
 * Tests AdaptorContext's two ways out: push, which writes a frame to the channels of a Netty group
 * by alias, and uCast, which sends through a JGroups channel to another cluster member.
 */
package com.jalrefen.common.adaptor.base;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.jalrefen.common.Constant;
import com.jalrefen.common.KeyMap;
import com.jalrefen.common.RawPacket;
import com.jalrefen.common.Session;
import com.jalrefen.common.adaptor.PingAdaptor;

import io.netty.buffer.ByteBuf;
import io.netty.channel.DefaultChannelId;
import io.netty.channel.embedded.EmbeddedChannel;
import io.netty.channel.group.ChannelGroup;
import io.netty.channel.group.DefaultChannelGroup;
import io.netty.util.concurrent.GlobalEventExecutor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.jgroups.BytesMessage;
import org.jgroups.JChannel;
import org.jgroups.Message;
import org.jgroups.Receiver;
import org.jgroups.protocols.SHARED_LOOPBACK;
import org.jgroups.protocols.SHARED_LOOPBACK_PING;
import org.jgroups.protocols.UNICAST3;
import org.jgroups.protocols.pbcast.GMS;
import org.jgroups.protocols.pbcast.NAKACK2;
import org.jgroups.protocols.pbcast.STABLE;
import org.junit.jupiter.api.Test;

class AdaptorContextTest {

	/**
	 * Gives the channel a Session whose KeyMap has only a userId, which is enough for it to have
	 * an alias.
	 */
	static EmbeddedChannel channelOf(String userId) {
		EmbeddedChannel channel = new EmbeddedChannel(DefaultChannelId.newInstance());
		KeyMap keyMap = new KeyMap();
		keyMap.userId = userId;
		channel.attr(Constant.SESSION_KEY).set(new Session(keyMap, channel));
		return channel;
	}

	@Test
	void pushWritesOnlyToTheChannelWhoseAliasMatches() {
		EmbeddedChannel alice = channelOf("alice");
		EmbeddedChannel bob = channelOf("Bob");
		// A channel with no Session attribute, showing that push passes over channels it cannot
		// match.
		EmbeddedChannel anonymous = new EmbeddedChannel(DefaultChannelId.newInstance());
		ChannelGroup group = new DefaultChannelGroup(GlobalEventExecutor.INSTANCE);
		group.add(anonymous);
		group.add(alice);
		group.add(bob);
		AdaptorContext ctx = new AdaptorContext(alice, group, null, null);
		RawPacket ping = new PingAdaptor(null).writeToRaw(ctx);

		// The alias is upper-cased yet still reaches bob, so the match ignores case.
		ctx.push(bob.attr(Constant.SESSION_KEY).get().getSecureMap().getAliasId().toUpperCase(), ping);
		ByteBuf got = bob.readOutbound();
		assertEquals(Constant.TYPE_PING, new RawPacket(got).getOptrType());
		assertNull(alice.readOutbound());
		assertNull(anonymous.readOutbound());

		// A null alias, or one that no channel has, writes nothing at all.
		ctx.push(null, ping);
		ctx.push("no-such-alias", ping);
		for (EmbeddedChannel channel : new EmbeddedChannel[] { alice, bob, anonymous }) {
			assertNull(channel.readOutbound());
		}
	}

	static JChannel member(String name) throws Exception {
		// An in-process JGroups stack: shared-loopback transport and discovery, NAKACK2 and
		// UNICAST3 for reliable delivery, STABLE to purge messages every member has seen, and GMS
		// for membership; both members join the same cluster name, so each sees the other.
		JChannel channel = new JChannel(new SHARED_LOOPBACK(), new SHARED_LOOPBACK_PING(), new NAKACK2(),
				new UNICAST3(), new STABLE(), new GMS()).name(name);
		return channel.connect("adaptor-context-test");
	}

	@Test
	void uCastReachesTheOtherClusterMember() throws Exception {
		try (JChannel sender = member("a"); JChannel receiver = member("b")) {
			BlockingQueue<Message> received = new LinkedBlockingQueue<>();
			receiver.setReceiver(new Receiver() {
				@Override
				public void receive(Message msg) {
					received.add(msg);
				}
			});
			new AdaptorContext(channelOf("alice"), null, sender, null, null)
					.uCast(new BytesMessage(null, "hello".getBytes()));
			// The poll waits at most ten seconds; on timeout got is null and the next line fails.
			Message got = received.poll(10, TimeUnit.SECONDS);
			assertArrayEquals("hello".getBytes(), got.getArray());
		}
	}
}
