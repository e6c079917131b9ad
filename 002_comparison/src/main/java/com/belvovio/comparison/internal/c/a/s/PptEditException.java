/*
 * PptException subtype with no own state; its cause constructor narrows the accepted cause to
 * RuntimeException although the parent accepts any java.lang.Exception.
 */
package com.belvovio.comparison.internal.c.a.s;

@SuppressWarnings("serial")
public class PptEditException extends PptException 
{    
    public PptEditException()
    {
    }

    public PptEditException(String message) 
    {
        super(message);
    }
    
    public PptEditException(String message, RuntimeException innerException)   
    {
        super(message, innerException);
    }
}
