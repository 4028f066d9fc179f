/*
 * Packs a major.minor.build version into one int, 8 bits per part, and unpacks it. getVersion
 * reverses the int constructor, and both version 0 and the no-argument constructor mean 2.0.1.
 */
package com.jalrefen.common;

public class ClientVersion {

	private int major;
	private int minor;
	private int build;
	
	public ClientVersion() 
	{
		this.major = 0x02;
		this.minor = 0;
		this.build = 1;
	}
	
	public ClientVersion(int major, int minor, int build) 
	{
		this.major = major;
		// Build overflows into minor in steps of 255, e.g. (2,1,300) gives minor 2, build 45.
		this.minor = minor + build/255;
		this.build = build % 255;
	}
	
	public ClientVersion(int version)
	{
		if(version == 0)
		{
			version = 0x20001;
		}
		// For example, 0x020201 gives major 2, minor 2 and build 1.
		this.major = (version >> 16) & 255;
		this.minor = (version >> 8) & 255;
		this.build = version & 255;
	}
	
	public int getVersion()
	{
		return (major << 16) | (minor << 8) | build;
	}
	
	@Override
	public String toString()
	{
		return String.valueOf(major) +"." + minor +"."+build;
	}
	
	public static void main(String[] args)
	{
		ClientVersion v = new ClientVersion(2,2,0);
		// Prints 131584, which is 0x020200.
		System.out.print(v.getVersion());
	}
}
