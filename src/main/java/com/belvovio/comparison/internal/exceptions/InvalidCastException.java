/*
 * ClassCastException subtype for invalid casts, offering a default or caller-supplied message.
 */
package com.belvovio.comparison.internal.exceptions;

public class InvalidCastException extends ClassCastException
{
	public InvalidCastException()
	{
            super("Specified cast is not valid.");
	}
	
	public InvalidCastException(String message)
	{
            super(message);
	}
}
