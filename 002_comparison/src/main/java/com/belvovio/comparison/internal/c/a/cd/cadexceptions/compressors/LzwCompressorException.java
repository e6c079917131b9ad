/*
 * LZW-specific CompressorException, catchable as CompressorException or FrameworkException; it
 * adds no state, and both constructors simply forward message and cause.
 */
package com.belvovio.comparison.internal.c.a.cd.cadexceptions.compressors;

import com.belvovio.comparison.internal.c.a.cd.cadexceptions.CompressorException;

/**
 * Lzw compressor exception
 */
@SuppressWarnings("CheckStyle")
public class LzwCompressorException extends CompressorException
{
    public LzwCompressorException(String message) {
        super(message);
    }

    public LzwCompressorException(String message, Throwable cause) {
        super(message, cause);
    }
}
