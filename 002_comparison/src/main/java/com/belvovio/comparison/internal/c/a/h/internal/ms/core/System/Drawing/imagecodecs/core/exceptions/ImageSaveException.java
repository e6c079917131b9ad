package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.exceptions;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Exception;

/**
 * Caught by ImageException handlers like the load and create errors. The cause passed below must
 * be the ms.System Exception type.
 */
public class ImageSaveException extends ImageException
{
    /**
     * Initializes a new instance of the ImageSaveException class with a specified message.
     *
     * @param message The error message that explains the reason for the exception.
     **/
    public ImageSaveException(String message)
    {
        super(message);
    }

    /**
     * Initializes a new instance of the ImageSaveException class with a specified error message
     * and a reference to the inner exception that is the cause of this exception.
     *
     * @param message The error message that explains the reason for the exception.
     * @param innerException The exception that is the cause of the current exception,
     *                       or a null reference if no inner exception is specified.
     **/
    public ImageSaveException(String message, Exception innerException)
    {
        super(message, innerException);
    }
}
