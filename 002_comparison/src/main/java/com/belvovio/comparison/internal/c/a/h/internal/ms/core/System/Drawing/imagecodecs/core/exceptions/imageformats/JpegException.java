package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.exceptions.imageformats;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Exception;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.exceptions.ImageException;

/**
 * A subtype of ImageException, so it is caught wherever ImageException is caught.
 */
public class JpegException extends ImageException
{
    /**
     * Initializes a new instance of the JpegException class with a specified message.
     *
     * @param message The error message that explains the reason for the exception.
     **/
    public JpegException(String message)
    {
        super(message);
    }

    /**
     * Initializes a new instance of the JpegException class with a specified error message
     * and a reference to the inner exception that is the cause of this exception. 
     *
     * @param message The error message that explains the reason for the exception.
     * @param innerException The exception that is the cause of the current exception, 
     *                       or a null reference if no inner exception is specified.
     **/
    public JpegException(String message, Exception innerException)
    {
        // The cause is limited to the ms.System Exception type. ImageException's Throwable
        // overload is not exposed here.
        super(message, innerException);
    }
}
