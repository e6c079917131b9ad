package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.exceptions;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Exception;

/**
 * Image create exception
 **/
public class ImageCreateException extends ImageException
{
    /**
     * Initializes a new instance of the ImageCreateException class with a specified message.
     *
     * @param message The error message that explains the reason for the exception.
     **/
    public ImageCreateException(String message)
    {
        super(message);
    }

    /**
     * Initializes a new instance of the ImageCreateException class with a specified error message
     * and a reference to the inner exception that is the cause of this exception.
     *
     * @param message The error message that explains the reason for the exception.
     * @param innerException The exception that is the cause of the current exception,
     *                       or a null reference if no inner exception is specified.
     **/
    public ImageCreateException(String message, Exception innerException)
    {
        // The cause must be the imported ms.System Exception type. Unlike ImageException there is
        // no Throwable overload here, so a plain Java Throwable cannot be passed as the cause.
        super(message, innerException);
    }
}
