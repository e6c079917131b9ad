/*
 * RLE variant of CompressorException, catchable as CompressorException or FrameworkException; it
 * adds no state and only forwards message and cause.
 */
package com.belvovio.comparison.internal.c.a.cd.cadexceptions.compressors;

import com.belvovio.comparison.internal.c.a.cd.cadexceptions.CompressorException;

/**
 * Rle compressor exception
 */
public class RleCompressorException extends CompressorException
{
    public RleCompressorException(String message) {
        super(message);
    }

    public RleCompressorException(String message, Throwable cause) {
        super(message, cause);
    }
}
