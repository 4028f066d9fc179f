/*
 * Binds a Netty Channel to the KeyMap of keys and identity for that connection; the map may be
 * null until setSecureMap supplies it. close closes the channel only when it is open and discards
 * any exception, and isClose treats a missing channel as closed.
 */
package com.jalrefen.common;

import io.netty.channel.Channel;

import java.io.Closeable;
import java.io.IOException;

public class Session implements Closeable{

	private KeyMap secureMap;
	private Channel channel;
	
	
	
	public Session(KeyMap secureMap, Channel channel) {
		super();
		this.secureMap = secureMap;
		this.channel = channel;
	}
	public Session(Channel channel)
	{
		this(null,channel);
	}
	
	public String getLoginId()
	{
		return secureMap == null ? null : secureMap.loginId;
	}
	public void setSecureMap(KeyMap secureMap)
	{
		this.secureMap = secureMap;
		if(this.secureMap !=null)
		{
			// This call is made for its side effect: it fills the cached alias now, provided
			// userId is already set.
			this.secureMap.getAliasId();
		}
	}
	/**
	 * @return the secureMap
	 */
	public KeyMap getSecureMap() {
		return secureMap;
	}
	
	/**
	 * @return the channel
	 */
	public Channel getChannel() {
		return channel;
	}
	@Override
	public void close() throws IOException {
		try
		{
			if(channel == null)
			{
				return;
			} 
			if(channel.isOpen())
			{
				channel.close();
			}
		}catch(Exception e)
		{
			
		}
	}
	
	public boolean isClose()
	{
		if(channel == null)
		{
			return true;
		}
		
		// A channel counts as closed if it is either inactive or not open.
		return !channel.isActive() || !channel.isOpen();
	}
	
}
