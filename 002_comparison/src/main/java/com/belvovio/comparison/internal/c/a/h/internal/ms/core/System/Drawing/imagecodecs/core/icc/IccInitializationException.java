package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.icc;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ApplicationException;

/**
 * Icc initialization Exception
 **/
public class IccInitializationException extends ApplicationException
{
    /**
     * Initializes a new instance of the IccInitializationException class.
     * @param message The error message that explains the reason for the exception.
     **/
    public IccInitializationException(String message)
    {
        // Unlike the other Icc exceptions, this one carries a message. No constructor takes a
        // cause.
        super(message);
    }


}
