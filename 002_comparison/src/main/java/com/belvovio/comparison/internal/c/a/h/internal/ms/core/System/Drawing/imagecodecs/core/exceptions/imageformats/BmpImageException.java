package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.exceptions.imageformats;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Exception;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.exceptions.ImageException;

/**
 * A subtype of ImageException, so generic image error handlers catch it along with the load, save
 * and create errors.
 */
public class BmpImageException extends ImageException
{
    /**
     * Initializes a new instance of the BmpImageException class with a specified message.
     *
     * @param message The error message that explains the reason for the exception.
     **/
    public BmpImageException(String message)
    {
        super(message);
    }

    /**
     * Initializes a new instance of the BmpImageException class with a specified error message
     * and a reference to the inner exception that is the cause of this exception.   
     *
     * @param message The error message that explains the reason for the exception.
     * @param innerException The exception that is the cause of the current exception, 
     *                       or a null reference if no inner exception is specified.
     **/
    public BmpImageException(String message, Exception innerException)
    {
        // The cause must be the ms.System Exception type. There is no overload taking a plain
        // Throwable.
        super(message, innerException);
    }
}
