/*
 * Argument exception for an enum value outside the allowed set, carrying either a fixed default
 * message or one supplied by the caller.
 */
package com.belvovio.comparison.internal.exceptions;

public class InvalidEnumArgumentException extends ArgumentException2
{
	public InvalidEnumArgumentException()
	{
		super("Exception of type System.ComponentModel.InvalidEnumArgumentException was thrown.");
	}
	
	public InvalidEnumArgumentException(String message)
	{
		super(message);
	}
}
