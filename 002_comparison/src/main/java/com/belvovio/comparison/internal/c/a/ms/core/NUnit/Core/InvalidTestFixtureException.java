package com.belvovio.comparison.internal.c.a.ms.core.NUnit.Core;

import com.belvovio.comparison.internal.c.a.ms.System.ApplicationException;
import com.belvovio.comparison.internal.c.a.ms.System.SerializableAttribute;

/** 
 InvalidTestFixtureException is thrown when an invalid Fixture
 is used in NUnit.
*/@SerializableAttribute
public class InvalidTestFixtureException extends ApplicationException
{
	/** 
	 Default <b>InvalidTestFixtureException</b> constructor.
	*/
	public InvalidTestFixtureException()
		{
	}

	/** 
	 Overloaded <b>InvalidTestFixtureException</b> constructor.
	 
	 @param message Text message displayed to user when exception is throw.
	*/

	public InvalidTestFixtureException(String message)
		{
		super(message);
	}

	/** 
	 Overloaded <b>InvalidTestFixtureException</b> constructor.
	 
	 @param message Text message displayed to user when exception is throw.
	 @param inner Inner exception reference.
	*/

	public InvalidTestFixtureException(String message, com.belvovio.comparison.internal.c.a.ms.System.Exception inner)
		{
		// The inner argument is this library's Exception type, not any Throwable; message and
		// inner are passed to ApplicationException unchanged.
		super(message, inner);
	}
}
