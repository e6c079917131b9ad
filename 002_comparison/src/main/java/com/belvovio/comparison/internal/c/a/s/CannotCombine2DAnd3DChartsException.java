/*
 * InvalidOperationException subtype that adds no behaviour, so catching the parent also catches
 * it; constructors only relay the message and cause.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.exceptions.InvalidOperationException;

@SuppressWarnings("serial")
public class CannotCombine2DAnd3DChartsException extends InvalidOperationException 
{
    public CannotCombine2DAnd3DChartsException()
    {
    }

    public CannotCombine2DAnd3DChartsException(String message) 
    {
        super(message);
    }
    
    /**
     * The cause must be a RuntimeException, so a checked exception has to be wrapped before it can
     * be passed here.
     */
    public CannotCombine2DAnd3DChartsException(String message, RuntimeException innerException)  
    {
        super(message, innerException);
    }
}
