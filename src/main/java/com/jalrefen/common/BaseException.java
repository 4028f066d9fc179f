/*
 * Base checked exception for the package, with the four usual constructors and no code field of
 * its own. The int constants are plain code values, such as ApplicationException's type can carry:
 * 0xA0xx values for timeouts, 0xB0xx values for message read and write, and 1 to 5 for request and
 * init errors.
 */
package com.jalrefen.common;

public class BaseException extends Exception{

	/**
	 *  constants define for system exception.
	 */
	private static final long serialVersionUID = 1L;
	//system 
	public static final int ERROR_TIMEOUT_DECODE_RAWMESSAGE = 0xa001;
	public static final int ERROR_TIMEOUT_PROCESSING = 0xa002;
	
	//robot.MsgRobotSingleton
	public static final int ERROR_MSG_WRITE = 0xB001;
	public static final int ERROR_MSG_READ = 0xB003;
	public static final int ERROR_MSG_NO_TYPE = 0xB002;
	public static final int ERROR_FROM_WRONG = 0xB004;
	 
	
	//BaseRequest
	public static final int ERROR_INVALID_REQUEST = 1;
	
	//Init
	public static final int ERROR_NOT_AUTHOURIZED = 2;
	public static final int ERROR_ADAPTOR_NOT_INIT = 3;
	public static final int ERROR_HEADER_REQUIRED = 4;
	public static final int ERROR_HEADER_NOT_ENOUGH = 5;
	

	public BaseException() {
		super();
	}
	public BaseException(String message) {
		super(message);
		 
	}
	
	public BaseException(Throwable cause) {
		super(cause);
		 
	}
	
	public BaseException(String message, Throwable cause) {
		super(message, cause);
		 
	}
	
	
}
