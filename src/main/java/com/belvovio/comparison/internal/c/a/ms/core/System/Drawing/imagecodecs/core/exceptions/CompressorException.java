/*
 * FrameworkException subtype for compressor failures; the Deflate, LZW and RLE compressor
 * exceptions extend it.
 */
package com.belvovio.comparison.internal.c.a.ms.core.System.Drawing.imagecodecs.core.exceptions;

public class CompressorException extends FrameworkException {

    public CompressorException(String message) {
        super(message);
    }

    public CompressorException(String message, com.belvovio.comparison.internal.c.a.ms.System.Exception innerException) {
        super(message, innerException);
    }
}
