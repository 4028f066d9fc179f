/*
 * Holds per-connection key and identity strings as public fields, and caches an alias derived from
 * userId through CodecUtils.sha256.
 */
package com.jalrefen.common;

import com.jalrefen.common.utils.CodecUtils;

public class KeyMap {

	public String uin;
	public String sid;
	public String skey;
	public String randomKey;
	public String m1;
	public String userId;
	public String seqId;    // 指交互的seqId
	public String loginId;  //登录的ID
	public String mobile;
	private String aliasId = null;
	
	/**
	 * 
	 * @return aliasId  alias == sha256(userId)
	 */
	public String getAliasId()
	{
		// The alias is computed once and then cached; while userId is null nothing is cached, so a
		// later call after userId is set still derives it.
		if(aliasId == null)
		{
			if(userId != null)
			{
				aliasId = CodecUtils.sha256(userId);
			} 
		}
		
		return aliasId;
	}
	
}
