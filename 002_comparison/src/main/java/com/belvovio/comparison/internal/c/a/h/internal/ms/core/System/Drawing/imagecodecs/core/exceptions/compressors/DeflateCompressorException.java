package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.exceptions.compressors;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Exception;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.exceptions.CompressorException;

/**
 * DeflateCompressor exception
 **/
public class DeflateCompressorException extends CompressorException
{
    /**
     * Initializes a new instance of the DeflateCompressorException class with a specified message.
     * @param message The error message that explains the reason for the exception.
     **/
    public DeflateCompressorException(String message)
    {
        // Part of the compressor chain, so catching CompressorException or FrameworkException also
        // catches this. ImageException handlers do not.
        super(message);
    }

    /**
     * Initializes a new instance of the DeflateCompressorException class with a specified error message
     * and a reference to the inner exception that is the cause of this exception.   
     * @param message The error message that explains the reason for the exception.
     * @param innerException The exception that is the cause of the current exception, 
     * or a null reference if no inner exception is specified.
     **/
    public DeflateCompressorException(String message, Exception innerException)
    {
        // The cause is the ms.System Exception type. FrameworkException's Throwable overload
        // cannot be reached through this class.
        super(message, innerException);
    }
}
