package com.jalrefen.common;

public class PacketOption {

	private String name;
	private int pos;
	private short optionBytes;
	private boolean value = false;
	
	
	/**
	 * value is the flag bit at pos of optionBytes; pos 0 or negative tests bit 0, e.g. pos 3 with
	 * 0x0008 gives true.
	 */
	public PacketOption(String name, int pos, short optionBytes) 
	{
		super();
		this.name = name;
		this.pos = pos;
		this.optionBytes = optionBytes;
		int testval = 1;
		// Zero or negative option bytes leave value false; a set bit 15 makes the short negative,
		// so that flag never reads true.
		if(optionBytes > 0)
		{
			if(pos > 0)
			{
				testval = 1 << pos;
			} 
			// optionBytes is widened to int before the AND, so testval bits above 15 only match
			// sign-extended bits.
			this.value = (optionBytes & testval) > 0;  // 与运算
		}
	}
	
	public PacketOption(String name, int pos)
	{
		this(name,pos,(short)0);
	}
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @return the pos
	 */
	public int getPos() {
		return pos;
	}
	/**
	 * @param pos the pos to set
	 */
	public void setPos(int pos) {
		this.pos = pos;
	}
	/**
	 * @return the optionBytes
	 */
	public short getOptionBytes() {
		return optionBytes;
	}
	/**
	 * @param optionBytes the optionBytes to set
	 */
	public void setOptionBytes(short optionBytes) {
		this.optionBytes = optionBytes;
	}
	/**
	 * @return the value
	 */
	public boolean isTrue() {
		return value;
	}
	/**
	 * @param value the value to set
	 */
	public void setValue(boolean value) {
		this.value = value;
	}
	
	
}
