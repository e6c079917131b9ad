package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.exceptions.imageformats;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Exception;

/**
 * Unlike the other format exceptions, this extends the ms.System Exception directly, so catching
 * ImageException does not catch it.
 */
public class PngImageException extends Exception
{
    /**
     * Initializes a new instance of the PngImageException class with a specified message.
     *
     * @param message The error message that explains the reason for the exception.
     **/
    public PngImageException(String message)
    {
        super(message);
    }

    /**
     * Initializes a new instance of the PngImageException class with a specified error message
     * and a reference to the inner exception that is the cause of this exception.   
     *
     * @param message The error message that explains the reason for the exception.
     * @param innerException The exception that is the cause of the current exception, 
     *                       or a null reference if no inner exception is specified.
     **/
    public PngImageException(String message, Exception innerException)
    {
        super(message, innerException);
    }
}
