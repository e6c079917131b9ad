package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.exceptions.imageformats;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Exception;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.exceptions.ImageException;

/**
 * Extends ImageException, so generic image handlers catch it as well as handlers for this exact
 * type.
 */
public class Jpeg2000Exception extends ImageException
{
    /**
     * Initializes a new instance of the Jpeg2000Exception class with a specified message.
     *
     * @param message The error message that explains the reason for the exception.
     **/
    public Jpeg2000Exception(String message)
    {
        super(message);
    }

    /**
     * Initializes a new instance of the Jpeg2000Exception class with a specified error message
     * and a reference to the inner exception that is the cause of this exception. 
     *
     * @param message The error message that explains the reason for the exception.
     * @param innerException The exception that is the cause of the current exception, 
     *                       or a null reference if no inner exception is specified.
     **/
    public Jpeg2000Exception(String message, Exception innerException)
    {
        // Only the ms.System Exception type is accepted as the cause. There is no Throwable
        // overload.
        super(message, innerException);
    }
}
