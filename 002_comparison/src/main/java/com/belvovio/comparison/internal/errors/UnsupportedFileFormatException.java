/*
 * Exception type with an optional message; both constructors are package-private, so only classes
 * in this package can create it.
 */
package com.belvovio.comparison.internal.errors;

/**
 * Unsupported file format exception.
 * 
 */
public class UnsupportedFileFormatException extends com.belvovio.comparison.internal.c.a.n.system.exceptions.Exception
{
	
    UnsupportedFileFormatException(String message)
    {
        super(message);
    }

    UnsupportedFileFormatException()
    {
        super();
    }
}
