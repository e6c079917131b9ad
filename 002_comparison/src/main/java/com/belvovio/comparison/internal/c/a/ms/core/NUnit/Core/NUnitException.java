package com.belvovio.comparison.internal.c.a.ms.core.NUnit.Core;

import com.belvovio.comparison.internal.c.a.ms.System.ApplicationException;
import com.belvovio.comparison.internal.c.a.ms.System.SerializableAttribute;

/** 
 Thrown when an unrecoverable error occurs within <b>NUnit</b>.
*/
@SerializableAttribute
public class NUnitException extends ApplicationException
{
	/** 
	 Default constructor.
	*/
	public NUnitException()
		{
	}

	/** 
	 Overloaded constructor.
	 
	 @param message Text message displayed to user when exception is throw.
	*/
	public NUnitException(String message)
		{
		super(message);
	}

	/** 
	 Overloaded constructor.
	 
	 @param message Text message displayed to user when exception is throw.
	 @param inner Inner exception reference.
	*/
	public NUnitException(String message, Throwable inner)
		{
		// Accepts any Java Throwable as inner, unlike InvalidTestFixtureException, and passes both
		// arguments to ApplicationException unchanged.
		super(message, inner);
	}
}
