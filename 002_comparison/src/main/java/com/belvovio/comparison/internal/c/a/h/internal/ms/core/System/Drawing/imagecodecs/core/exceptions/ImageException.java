package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.exceptions;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Exception;

/**
 * General image exception
 **/
public class ImageException extends Exception
{
    /**
     * Initializes a new instance of the ImageException class with a specified message.
     *
     * @param message The error message that explains the reason for the exception.
     **/
    public ImageException(String message)
    {
        super(message);
    }

    /**
     * Initializes a new instance of the ImageException class with a specified error message
     * and a reference to the inner exception that is the cause of this exception.
     *
     * @param message The error message that explains the reason for the exception
     * @param innerException The exception that is the cause of the current exception,
     *                       or a null reference if no inner exception is specified.
     **/
    public ImageException(String message, Exception innerException)
    {
        // Exception here is the imported ms.System type, which shadows java.lang.Exception in all
        // of these files.
        super(message, innerException);
    }

    /**
     * Lets any Java Throwable be kept as the cause. The create, load, save and format subclasses
     * only accept the ms.System Exception type.
     */
    public ImageException(String message, Throwable innerException)
    {
        super(message, innerException);
    }
}
