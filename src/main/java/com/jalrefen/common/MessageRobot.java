/*
 * A one-method contract whose robot() may throw any Exception to its caller.
 */
package com.jalrefen.common;

public interface MessageRobot {

	public void robot() throws Exception;
}
