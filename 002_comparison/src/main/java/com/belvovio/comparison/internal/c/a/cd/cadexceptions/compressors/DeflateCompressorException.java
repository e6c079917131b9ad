/*
 * Deflate-specific CompressorException; because it subclasses CompressorException and
 * FrameworkException, handlers for either type also catch it, and its constructors only forward
 * message and cause.
 */
package com.belvovio.comparison.internal.c.a.cd.cadexceptions.compressors;

import com.belvovio.comparison.internal.c.a.cd.cadexceptions.CompressorException;

/**
 * Deflate compressor exception
 */
@SuppressWarnings("CheckStyle")
public class DeflateCompressorException extends CompressorException
{
    public DeflateCompressorException(String message) {
        super(message);
    }

    public DeflateCompressorException(String message, Throwable cause) {
        super(message, cause);
    }
}
