/*
 * A checked exception that carries an int type code with its message; the code stays UNKNOWN (0)
 * unless the two-argument constructor sets it.
 */
package com.jalrefen.common;

public class ApplicationException extends BaseException{
	private static final long serialVersionUID = 1L;
	public static final int UNKNOWN = 0;
	protected int type_ = UNKNOWN;
	
	public ApplicationException()
	{
		
	}
	
	public ApplicationException(int type, String message)
	{
		super(message);
		this.type_ = type;
	}
	
	public ApplicationException(String message)
	{
		super(message);
	}
	public int getType()
	{
		return this.type_;
	}

	
	
}
