package com.jalrefen.common.payload.pojos;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Sender, receiver and type code shared by every message and event payload.
 */
public class MessageBase {

	@JsonProperty("From")
	private String from;

	@JsonProperty("To")
	private String to;

	@JsonProperty("MsgType")
	private int type;

	public MessageBase(String from, String to, int type) {
		this.from = from;
		this.to = to;
		this.type = type;
	}
}
