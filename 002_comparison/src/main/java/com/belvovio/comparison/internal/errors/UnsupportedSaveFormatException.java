/*
 * Exception type with an optional message; both constructors are package-private, so only classes
 * in this package can create it.
 */
package com.belvovio.comparison.internal.errors;

/**
 * Unsupported save format exception.
 * 
 */
public class UnsupportedSaveFormatException extends com.belvovio.comparison.internal.c.a.n.system.exceptions.Exception
{
	
    UnsupportedSaveFormatException(String message)
    {
        super(message);
    }

    UnsupportedSaveFormatException()
    {
        super();
    }
}
