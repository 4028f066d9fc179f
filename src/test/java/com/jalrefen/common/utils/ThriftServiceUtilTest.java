package com.jalrefen.common.utils;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetSocketAddress;
import java.time.Duration;

import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.transport.TServerSocket;
import org.junit.jupiter.api.Test;

class ThriftServiceUtilTest {

	/** The caller's service, shaped as Thrift generates it: a nested Client built on a protocol. */
	public static class EchoService {
		public static class Client {
			final TProtocol protocol;

			public Client(TProtocol protocol) {
				this.protocol = protocol;
			}
		}
	}

	@Test
	void buildsTheServiceClientOnASocketToTheGivenHost() throws Exception {
		try (TServerSocket server = new TServerSocket(new InetSocketAddress("127.0.0.1", 0))) {
			String port = String.valueOf(server.getServerSocket().getLocalPort());
			// Nothing listens on 127.0.0.2, so only the host that overrides it connects.
			String[] serviceInfo = { "echo", "thrift", port, EchoService.class.getName(), "127.0.0.2" };
			Object client = ThriftServiceUtil.getThriftServiceClient(serviceInfo, "127.0.0.1");
			assertTrue(((EchoService.Client) client).protocol.getTransport().isOpen());
			assertNull(ThriftServiceUtil.getThriftClient(serviceInfo, null));
			serviceInfo[4] = "127.0.0.1";
			assertTrue(ThriftServiceUtil.getThriftClient(serviceInfo, "") instanceof EchoService.Client);

			assertNull(ThriftServiceUtil.getThriftClient(new String[] { "echo", "thrift", "", "x", "127.0.0.1" }, null));
			assertNull(ThriftServiceUtil.getThriftClient(new String[] { "echo", "thrift", port, "x" }, "127.0.0.1"));
			assertNull(ThriftServiceUtil.getThriftClient((String[]) null, "127.0.0.1"));
			// Service info that never yields a client ends the reconnecting after its last try.
			assertNull(assertTimeoutPreemptively(Duration.ofSeconds(10),
					() -> ThriftServiceUtil.getThriftServiceClient(new String[] { "echo" }, "127.0.0.1")));
		}
	}
}
