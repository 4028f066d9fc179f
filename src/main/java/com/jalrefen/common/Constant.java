/*
 * Shared protocol constants: the Netty channel attribute key under which a Session is stored,
 * packet type codes, the default version and mode, header and option key names, service types and
 * a default EID.
 */
package com.jalrefen.common;

import io.netty.util.AttributeKey;

public interface Constant {

	public static final AttributeKey<Session> SESSION_KEY = AttributeKey.valueOf("session");
	
	//PacketType
	public static final short TYPE_INIT = 0x01;
	/**
	 * Each reply type is its request type plus one: INIT and INIT_ACK, PING and PONG, INVOKE and
	 * INVOKE_ACK, SENDMSG and SENDMSG_ACK, SYNC and SYNC_ACK.
	 */
	public static final short TYPE_INIT_ACK = 0x02;
	public static final short TYPE_PING = 0x07;
	public static final short TYPE_PONG = 0x08;
	public static final short TYPE_INVOKE = 0x15;
	public static final short TYPE_INVOKE_ACK = 0x16;
	public static final short TYPE_SERVER_PUSH = 0x81;
	public static final short TYPE_SENDMSG = 0x0111;
	public static final short TYPE_SENDMSG_ACK = 0x0112;
	public static final short TYPE_SYNC = 0x7F01;
	public static final short TYPE_SYNC_ACK = 0x7F02;
	
	
	//ClientVersion
	public static final short DEFAULT_VERSION = 0x01;
	
	//mode
	public static final byte MODE_PRO = 0x01;
	public static final byte MODE_DEV = 0x00;
	
	public static final byte DEFAULT_MODE = Constant.MODE_DEV;
	
	//HeaderKey
	public static final String HEADER_SECUREID = "secureId";
	public static final String HEADER_ENCODER = "encoder";
	public static final String HEADER_COMPRESSOR = "compressor";
	public static final String HEADER_MODE = "mode";	//MODE dev
	
	
	/**
	 * These use the same string values as HEADER_ENCODER and HEADER_COMPRESSOR, so one key name
	 * serves both.
	 */
	public static final String OPTION_ENCODER = "encoder";
	public static final String OPTION_COMPRESSOR = "compressor";
	
	//ServiceType
	public static final byte SERVICE_TYPE_SEED = 0x01;
	public static final byte SERVICE_TYPE_THRIFT = 0x02;
	
	//EID
	public static final String DEFAULT_EID = "00100000001";
}
