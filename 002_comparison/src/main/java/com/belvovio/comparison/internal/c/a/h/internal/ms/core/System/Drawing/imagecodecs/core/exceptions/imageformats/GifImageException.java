package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.exceptions.imageformats;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Exception;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.exceptions.ImageException;

/**
 * Extends ImageException, so a handler for ImageException catches this along with the other format
 * errors.
 */
public class GifImageException extends ImageException
{
    /**
     * Initializes a new instance of the GifImageException class with a specified message.
     *
     * @param message The error message that explains the reason for the exception.
     **/
    public GifImageException(String message)
    {
        super(message);
    }

    /**
     * Initializes a new instance of the GifImageException class with a specified error message
     * and a reference to the inner exception that is the cause of this exception.
     *
     * @param message The error message that explains the reason for the exception.
     * @param innerException The exception that is the cause of the current exception, 
     *                       or a null reference if no inner exception is specified.
     **/
    public GifImageException(String message, Exception innerException)
    {
        // The cause must be the ms.System Exception type. A plain Java Throwable cannot be passed
        // here.
        super(message, innerException);
    }
}
