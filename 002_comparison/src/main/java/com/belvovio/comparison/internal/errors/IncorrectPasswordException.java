package com.belvovio.comparison.internal.errors;

/**
 * The exceptions is thrown if password providing to open the document is incorrect
 * 
 */
public class IncorrectPasswordException extends com.belvovio.comparison.internal.c.a.n.system.exceptions.Exception
{
	
    /**
     * Only classes in the errors package can construct this exception.
     */
    IncorrectPasswordException(String message)
    {
        super(message);
    }

    IncorrectPasswordException()
    {
        super();
    }
}
