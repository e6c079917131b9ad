/*
 * OdpException subtype with no extra behaviour; catching OdpException also covers it, and each
 * constructor forwards its message and cause unchanged.
 */
package com.belvovio.comparison.internal.c.a.s;

@SuppressWarnings("serial")
public class OdpReadException extends OdpException 
{
    public OdpReadException()
    {
    }

    public OdpReadException(String message) 
    {
        super(message);
    }
    
    public OdpReadException(String message, RuntimeException innerException) 
    {
        super(message, innerException);
    }
}
