/*
 * InvalidOperationException subtype with no fields of its own; its constructors forward an
 * optional message and a RuntimeException cause to that parent, so handlers that catch the parent
 * also catch this type.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.exceptions.InvalidOperationException;

@SuppressWarnings("serial")
public class AxesCompositionNotCombinableException extends InvalidOperationException 
{
    public AxesCompositionNotCombinableException()
    {
    }

    public AxesCompositionNotCombinableException(String message) 
    {
        super(message);
    }
    
    public AxesCompositionNotCombinableException(String message, RuntimeException innerException) 
    {
        super(message, innerException);
    }
}
