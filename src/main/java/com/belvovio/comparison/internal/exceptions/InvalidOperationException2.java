/*
 * System exception for calls made while the object is in the wrong state, with default, custom, or
 * message-plus-cause constructors; StatusException builds on it.
 */
package com.belvovio.comparison.internal.exceptions;

import com.belvovio.comparison.internal.runtime.SystemException;

public class InvalidOperationException2 extends SystemException
{
	public InvalidOperationException2()
	{
		super("Operation is not valid due to the current state of the object.");
	}
	
	public InvalidOperationException2(String message)
	{
		super(message);
	}
        
	public InvalidOperationException2(String message, Throwable cause)
	{
            super(message, cause);
	}
}
