/*
 * System exception for items in an invalid format, with constructors for a default message, a
 * custom message, or a message plus a cause; InvalidDataException2 extends it.
 */
package com.belvovio.comparison.internal.exceptions;

import com.belvovio.comparison.internal.runtime.SystemException;

public class InvalidFormatException extends SystemException
{
	public InvalidFormatException()
	{
		super("One of the identified items was in an invalid format.");
	}

	public InvalidFormatException(String message)
	{
            super(message);
	}
        
	public InvalidFormatException(String message, Throwable cause)
	{
            super(message, cause);
	}
}
