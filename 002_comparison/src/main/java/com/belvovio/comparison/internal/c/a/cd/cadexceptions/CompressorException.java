/*
 * Base type for compressor failures; both constructors pass the message, and optionally a cause,
 * straight to FrameworkException.
 */
package com.belvovio.comparison.internal.c.a.cd.cadexceptions;

/**
 * Base compressor exception
 */
@SuppressWarnings("CheckStyle")
public class CompressorException extends FrameworkException
{
    public CompressorException(String message) {
        super(message);
    }

    public CompressorException(String message, Throwable cause) {
        super(message, cause);
    }
}
