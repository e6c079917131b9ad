package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.exceptions;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Exception;

/**
 * A subtype of ImageException, so generic image handlers catch it. Its cause can only be the
 * ms.System Exception type, not any Throwable.
 */
public class ImageLoadException extends ImageException
{
    /**
     * Initializes a new instance of the ImageLoadException class with a specified message.
     *
     * @param message The error message that explains the reason for the exception.
     **/
    public ImageLoadException(String message)
    {
        super(message);
    }

    /**
     * Initializes a new instance of the ImageLoadException class with a specified error message
     * and a reference to the inner exception that is the cause of this exception.
     *
     * @param message The error message that explains the reason for the exception.
     * @param innerException The exception that is the cause of the current exception,
     *                       or a null reference if no inner exception is specified.
     **/
    public ImageLoadException(String message, Exception innerException)
    {
        super(message, innerException);
    }
}
