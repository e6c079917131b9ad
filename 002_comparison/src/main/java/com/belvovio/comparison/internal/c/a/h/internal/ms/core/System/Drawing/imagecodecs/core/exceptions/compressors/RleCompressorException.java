/*
 * Signals run-length compression failures as a CompressorException, so handlers catching
 * CompressorException or FrameworkException also receive it. Both constructors forward their
 * arguments unchanged.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.exceptions.compressors;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Exception;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.exceptions.CompressorException;

public class RleCompressorException extends CompressorException
{
    public RleCompressorException(String message)
    {
        super(message);
    }

    /**
     * The cause is chained through CompressorException and FrameworkException down to the base
     * Exception.
     */
    public RleCompressorException(String message, Exception innerException)
    {
        super(message, innerException);
    }
}
