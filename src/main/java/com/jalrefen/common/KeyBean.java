package com.jalrefen.common;

/**
 * Holds the secure id and random key before they become the session's KeyMap.
 */
public class KeyBean {

	
	
	private int secureId;    // secureId;
	private String randomKey;
	/**
	 * @return the secureId
	 */
	public int getSecureId() {
		return secureId;
	}
	/**
	 * @param secureId the secureId to set
	 */
	public void setSecureId(int secureId) {
		this.secureId = secureId;
	}
	/**
	 * @return the randomKey
	 */
	public String getRandomKey() {
		return randomKey;
	}
	/**
	 * @param randomKey the randomKey to set
	 */
	public void setRandomKey(String randomKey) {
		this.randomKey = randomKey;
	}
	
	
	public KeyMap toMap()
	{
		KeyMap ret = new KeyMap();
		// The secure id travels as seqId, matching the packet rule header(secureId) == seqId.
		ret.seqId = String.valueOf(this.secureId);
		ret.randomKey = this.randomKey;
		return ret;
	}
}
