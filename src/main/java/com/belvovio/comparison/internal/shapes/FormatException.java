/*
 * Base of the format exceptions shown, extending BaseException; its cause constructor accepts only
 * a RuntimeException.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.runtime.BaseException;

public class FormatException extends BaseException
{
	public FormatException()
	{
	}

	public FormatException(String message)
	{
		super(message);
	}
	
	public FormatException(String message, RuntimeException innerException)
	{
		super(message, innerException);
	}
}
