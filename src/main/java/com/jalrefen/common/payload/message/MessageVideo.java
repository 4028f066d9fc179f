/*
 * Video message payload: a media message whose type is fixed to the video code, adding a thumbnail
 * media identifier serialized under the JSON key ThumbMediaId.
 */
package com.jalrefen.common.payload.message;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.jalrefen.common.payload.pojos.PojosConstants;

public class MessageVideo extends MessageMedia {
	
	@JsonProperty("ThumbMediaId")
	private String thumbMediaId;

	public MessageVideo(String from, String to) {
		super(from, to, PojosConstants.MESSAGE_TYPE_VIDEO);
	}

	public String getThumbMediaId() {
		return thumbMediaId;
	}

	public void setThumbMediaId(String thumbMediaId) {
		this.thumbMediaId = thumbMediaId;
	}

}
