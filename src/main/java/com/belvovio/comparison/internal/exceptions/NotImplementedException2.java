/*
 * Signals an operation that has no implementation, offering a default message, custom text, or
 * text with a wrapped cause.
 */
package com.belvovio.comparison.internal.exceptions;

import com.belvovio.comparison.internal.runtime.SystemException;

/**
 * The cause constructor keeps the wrapped failure for getCause.
 */
public class NotImplementedException2 extends SystemException
{
	public NotImplementedException2()
	{
		super("The method or operation is not implemented");
	}
	
	/**
	 * Supplied text replaces the default message.
	 */
	public NotImplementedException2(String message)
	{
		super(message);
	}
        
	public NotImplementedException2(String message, Throwable cause)
	{
            super(message, cause);
	}
}
