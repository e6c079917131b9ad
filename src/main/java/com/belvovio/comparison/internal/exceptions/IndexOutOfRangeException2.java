/*
 * Signals an index outside an array's bounds, with a default message, custom text, or text plus an
 * underlying cause.
 */
package com.belvovio.comparison.internal.exceptions;

import com.belvovio.comparison.internal.runtime.SystemException;

/**
 * The two-argument constructor keeps the cause for getCause.
 */
public class IndexOutOfRangeException2 extends SystemException
{
	public IndexOutOfRangeException2()
	{
            super("Index was outside the bounds of the array.");
	}
	
	public IndexOutOfRangeException2(String message)
	{
            super(message);
	}
        
	public IndexOutOfRangeException2(String message, Throwable cause)
	{
            // Both values go straight to SystemException unchanged.
            super(message, cause);
	}
}
