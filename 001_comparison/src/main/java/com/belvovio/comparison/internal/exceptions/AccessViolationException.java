package com.belvovio.comparison.internal.exceptions;

/**
 * Both constructors leave the cause unset.
 */
public class AccessViolationException extends LoadOptions2
{
	public AccessViolationException()
	{
		super("Attempted to read or write protected memory. This is often an indication that other memory is corrupt.");
	}
	
	public AccessViolationException(String message)
	{
		super(message);
	}
}
