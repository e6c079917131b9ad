/*
 * Base exception for comparison failures, taking an optional message and cause and passing both
 * straight to InvalidElementException.
 */
package com.belvovio.comparison.internal.shapes;

public class CompareException extends com.belvovio.comparison.internal.shapes.runtime.system.InvalidElementException
{
	public CompareException()
	{
	}

	public CompareException(String message)
	{
		super(message);
	}
	
	public CompareException(String message, Exception innerException)
	{
		super(message, innerException);
	}
}
