/*
 * Sits below PptReadException and PptException; its cause constructor takes a RuntimeException and
 * widens it to the parent's java.lang.Exception parameter.
 */
package com.belvovio.comparison.internal.c.a.s;

@SuppressWarnings("serial")
public class PptCorruptFileException extends PptReadException 
{
    public PptCorruptFileException()
    {
    }

    public PptCorruptFileException(String message) 
    {
        super(message);
    }
    
    public PptCorruptFileException(String message, RuntimeException innerException) 
    {
        super(message, innerException);
    }
}
