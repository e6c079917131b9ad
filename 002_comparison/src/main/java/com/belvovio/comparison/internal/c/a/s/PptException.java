/*
 * Root of the Ppt exception branch above the read, edit, corrupt-file and unsupported-format
 * types; unlike the Pptx branch it accepts any java.lang.Exception as cause.
 */
package com.belvovio.comparison.internal.c.a.s;

@SuppressWarnings("serial")
public class PptException extends com.belvovio.comparison.internal.c.a.s.exceptions.Exception 
{    
    public PptException()
    {
    }

    public PptException(String message) 
    {
        super(message);
    }

    public PptException(String message, java.lang.Exception innerException) 
    {
        super(message, innerException);
    }
}
