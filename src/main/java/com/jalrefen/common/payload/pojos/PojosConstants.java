/*
 * Shared constants: the first group names sections of request and response payloads, and the
 * second gives the numeric type codes that message classes hand to their base constructor.
 */
package com.jalrefen.common.payload.pojos;

public interface PojosConstants {
	
	public static final String PAYLOAD_BASEREQUEST = "BaseRequest";
	public static final String PAYLOAD_BASERESPONSE = "BaseResponse";
	public static final String PAYLOAD_SYNCKEY = "SyncKey";
	public static final String PAYLOAD_MSG = "Msg";
	public static final String PAYLOAD_INVOKE = "InvokeList";
	
	/**
	 * Message type codes; the message and event classes pass these to MessageBase.
	 */
	public static final short MESSAGE_TYPE_TEXT = 1;
	/**
	 * These are declared short but go to constructors that take int, so they widen without loss.
	 */
	public static final short MESSAGE_TYPE_IMAGE = 2;
	public static final short MESSAGE_TYPE_VOICE = 3;
	public static final short MESSAGE_TYPE_VIDEO = 4;
	public static final short MESSAGE_TYPE_LOCATION = 5;
	public static final short MESSAGE_TYPE_LINK = 6;
	public static final short MESSAGE_TYPE_DIRECT_OPEN = 7;
	/**
	 * Events use the largest short value, well clear of the consecutive codes 1 to 7.
	 */
	public static final short MESSAGE_TYPE_EVENT = Short.MAX_VALUE;

}
