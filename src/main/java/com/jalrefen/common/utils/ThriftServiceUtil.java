/*
 * Builds Thrift clients from a service description array, retrying a few times before giving up.
 * Each attempt opens a binary-protocol socket and creates the nested Client class through
 * reflection. The transport and protocol live in shared static fields, so the overload that opens
 * them is synchronized and each call replaces the previous pair.
 */
package com.jalrefen.common.utils;

import java.lang.reflect.Constructor;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.transport.TSocket;
import org.apache.thrift.transport.TTransport;

public class ThriftServiceUtil {
	private static final String THRIFT_SERVER_ADDRESS = "203.0.113.10";
	private static final int RECONNECT_TIMES = 3;
	private static final long RECONNECT_INTERVAL_MILLIS = 1000;
	static TTransport tTransport;
	static TProtocol tProtocol;

	/**
	 * 如果获取不到客户端，则重连
	 */
	public static Object getThriftServiceClient(String[] serviceInfo, String host) {
		// Tries RECONNECT_TIMES times, RECONNECT_INTERVAL_MILLIS apart, and returns null when no
		// attempt yields a client.
		Object client = null;
		int times = 0;
		// 如果 获取消息目标的socket ip port出现异常，则进行循环
		do {
			client = ThriftServiceUtil.getThriftClient(serviceInfo, host);
			// times counts failed attempts, and no sleep follows the last one, so three failures
			// cause two pauses.
			if (client == null && ++times < RECONNECT_TIMES) {
				try {
					Thread.sleep(RECONNECT_INTERVAL_MILLIS);
				} catch (InterruptedException e) {
					// Restores the interrupt flag and stops retrying, so the method returns null.
					Thread.currentThread().interrupt();
					break;
				}
			}
		} while (client == null && times < RECONNECT_TIMES);
		return client;
	}

	public synchronized static Object getThriftClient(String port, String classPath, String url) {
		Object client = null;
		try {
			if (StringUtil.isEmpty(port)) {
				return null;
			}
			tTransport = new TSocket(url, Integer.parseInt(port));
			tTransport.open();
			tProtocol = new TBinaryProtocol(tTransport);
			ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
			// A classPath of a.Svc loads a.Svc$Client, which is then built through its TProtocol
			// constructor.
			Class<?> objectClass = classLoader.loadClass(classPath + "$Client");
			Constructor<?> constructor = objectClass.getDeclaredConstructor(TProtocol.class);
			client = constructor.newInstance(tProtocol);
		} catch (Exception e) {
			// Any failure leaves client null, which the retry loop counts as a failed attempt.
			e.printStackTrace();
		}
		return client;
	}

	public static Object getThriftClient(String[] serviceInfo, String host) {
		if (!StringUtil.isEmpty(serviceInfo) && serviceInfo.length >= 5) {
			String port = serviceInfo[2];
			String classPath = serviceInfo[3];
			// Indices 2, 3 and 4 give the port, the class name and the default host, and a
			// non-empty host argument takes the place of index 4.
			String url = StringUtil.isEmpty(host) ? serviceInfo[4] : host;
			return getThriftClient(port, classPath, url);
		}
		return null;
	}

}
