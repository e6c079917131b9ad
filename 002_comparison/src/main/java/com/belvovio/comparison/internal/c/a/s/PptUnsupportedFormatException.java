/*
 * Leaf of the Ppt read branch; catching PptReadException or PptException also catches it, and its
 * cause constructor only accepts RuntimeException causes.
 */
package com.belvovio.comparison.internal.c.a.s;

@SuppressWarnings("serial")
public class PptUnsupportedFormatException extends PptReadException 
{
    public PptUnsupportedFormatException()
    {
    }

    public PptUnsupportedFormatException(String message) 
    {
        super(message);
    }
    
    public PptUnsupportedFormatException(String message, RuntimeException innerException) 
    {
        super(message, innerException);
    }
}
