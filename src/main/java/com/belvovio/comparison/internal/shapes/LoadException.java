/*
 * Format exception for load failures; when DocumentFormatInfo catches it during probing, it
 * records code 255.
 */
package com.belvovio.comparison.internal.shapes;

public class LoadException extends FormatException
{
	public LoadException()
	{
	}

	public LoadException(String message)
	{
		super(message);
	}
	
	public LoadException(String message, RuntimeException innerException)
	{
		super(message, innerException);
	}
}
