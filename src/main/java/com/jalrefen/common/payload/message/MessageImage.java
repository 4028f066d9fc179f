/*
 * Image message payload: a media message whose type code is fixed to the image constant, adding a
 * picture URL serialized under the JSON key PicUrl.
 */
package com.jalrefen.common.payload.message;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.jalrefen.common.payload.pojos.PojosConstants;

public class MessageImage extends MessageMedia {
	
	@JsonProperty("PicUrl")
	private String picUrl;

	public MessageImage(String from, String to) {
		super(from, to, PojosConstants.MESSAGE_TYPE_IMAGE);
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	
}
