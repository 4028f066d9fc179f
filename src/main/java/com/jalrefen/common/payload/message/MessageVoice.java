/*
 * Voice message payload: a media message whose type is fixed to the voice code, adding a format
 * string serialized under the JSON key Format.
 */
package com.jalrefen.common.payload.message;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.jalrefen.common.payload.pojos.PojosConstants;

public class MessageVoice extends MessageMedia {
	
	@JsonProperty("Format")
	private String format;

	public MessageVoice(String from, String to) {
		super(from, to, PojosConstants.MESSAGE_TYPE_VOICE);
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}
	
}
