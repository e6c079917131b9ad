package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.exceptions.compressors;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Exception;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.exceptions.CompressorException;

/// <summary>
/// LZWCompressor Exception
/// </summary>
public class LzwCompressorException extends CompressorException
{
    /// <summary>
    /// Initializes a new instance of the LzwCompressorException class with a specified message.
    /// </summary>
    /// <param name="message">The error message that explains the reason for the exception.</param>
    public LzwCompressorException(String message)
    {
        // Like the other compressor errors, this is caught by CompressorException and
        // FrameworkException handlers, not by ImageException ones.
        super(message);
    }

    /// <summary>
    /// Initializes a new instance of the LzwCompressorException class with a specified error message
    /// and a reference to the inner exception that is the cause of this exception. 
    /// </summary>
    /// <param name="message">The error message that explains the reason for the exception.</param>
    /// <param name="innerException">The exception that is the cause of the current exception, 
    /// or a null reference if no inner exception is specified.</param>
    public LzwCompressorException(String message, Exception innerException)
    {
        // Only the ms.System Exception type is accepted as cause. FrameworkException's Throwable
        // overload is not exposed here.
        super(message, innerException);
    }
}
