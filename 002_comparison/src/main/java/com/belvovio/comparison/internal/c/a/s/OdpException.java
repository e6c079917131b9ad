/*
 * Parent of OdpReadException; it adds no state and forwards an optional message and
 * RuntimeException cause to the shared base Exception.
 */
package com.belvovio.comparison.internal.c.a.s;

@SuppressWarnings("serial")
public class OdpException extends com.belvovio.comparison.internal.c.a.s.exceptions.Exception 
{
    public OdpException()
    {
    }

    public OdpException(String message) 
    {
        super(message);
    }
    
    public OdpException(String message, RuntimeException innerException)
    {
        super(message, innerException);
    }
}
