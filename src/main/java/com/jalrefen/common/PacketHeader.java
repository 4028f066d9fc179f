package com.jalrefen.common;

/**
 * One named header of an adaptor's layout: length bytes at offset; the value stays null until set.
 */
public class PacketHeader {

	private int id;
	private String name;
	private int length;
	private int offset;
	private byte[] value = null;

	public PacketHeader(int id, String name, int length, int offset)
	{
		this.id = id;
		this.name = name;
		this.length = length;
		this.offset = offset;
	}

	public String getName() {
		return name;
	}

	public int getLength() {
		return length;
	}

	public byte[] getValue() {
		return value;
	}

	public void setValue(byte[] value) {
		this.value = value;
	}
}
