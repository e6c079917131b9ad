/*
 * Intermediate type between PptException and the corrupt-file and unsupported-format exceptions;
 * it keeps the java.lang.Exception cause parameter, so checked causes are accepted.
 */
package com.belvovio.comparison.internal.c.a.s;

@SuppressWarnings("serial")
public class PptReadException extends PptException 
{
    public PptReadException()
    {
    }

    public PptReadException(String message) 
    {
        super(message);
    }
    
    public PptReadException(String message, java.lang.Exception innerException) 
    {
        super(message, innerException);
    }
}
