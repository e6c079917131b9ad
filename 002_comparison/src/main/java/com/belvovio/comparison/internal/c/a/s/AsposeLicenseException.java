/*
 * Unchecked exception, since the shared base Exception extends RuntimeException; it adds no state
 * and hands an optional message and any Throwable cause to that base.
 */
package com.belvovio.comparison.internal.c.a.s;

@SuppressWarnings("serial")
public class AsposeLicenseException extends com.belvovio.comparison.internal.c.a.s.exceptions.Exception 
{
    public AsposeLicenseException()
    {
    }

    public AsposeLicenseException(String message) 
    {
        super(message);
    }

    public AsposeLicenseException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
