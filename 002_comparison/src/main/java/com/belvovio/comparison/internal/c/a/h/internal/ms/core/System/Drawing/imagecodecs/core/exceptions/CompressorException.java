/*
 * Base type for compressor failures, derived from FrameworkException; each constructor just
 * forwards the message and optional cause up the chain.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.exceptions;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Exception;

public class CompressorException extends FrameworkException
{
    public CompressorException(String message)
    {
        super(message);
    }

    /**
     * There is no Throwable overload here, so the cause must be the library's own Exception type.
     */
    public CompressorException(String message, Exception innerException)
    {
        super(message, innerException);
    }
}
