/*
 * Signals attempted access to protected memory, with a fixed default message or caller-supplied
 * text.
 */
package com.belvovio.comparison.internal.exceptions;

import com.belvovio.comparison.internal.runtime.SystemException;

/**
 * Both constructors leave the cause unset.
 */
public class AccessViolationException extends SystemException
{
	public AccessViolationException()
	{
		super("Attempted to read or write protected memory. This is often an indication that other memory is corrupt.");
	}
	
	/**
	 * The given message replaces the default entirely.
	 */
	public AccessViolationException(String message)
	{
		super(message);
	}
}
