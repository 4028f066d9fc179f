/*
 * Base for media messages: passes sender, receiver and a caller-chosen type code up to
 * MessageBase, and adds a media identifier serialized as MediaId.
 */
package com.jalrefen.common.payload.message;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.jalrefen.common.payload.pojos.MessageBase;

public class MessageMedia extends MessageBase {
	
	@JsonProperty("MediaId")
	private String mediaId;

	public MessageMedia(String from, String to, int type) {
		super(from, to, type);
	}

	public String getMediaId() {
		return mediaId;
	}

	public void setMediaId(String mediaId) {
		this.mediaId = mediaId;
	}

}
