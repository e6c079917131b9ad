package com.belvovio.comparison.internal.errors;

/**
 * The exception is thrown if document is corrupted.
 * 
 */
public class FileCorruptedException extends com.belvovio.comparison.internal.c.a.n.system.exceptions.Exception
{
	
    /**
     * Package-private, so only the errors package can raise it.
     */
    FileCorruptedException(String message)
    {
        super(message);
    }

    FileCorruptedException()
    {
        super();
    }
}
