/*
 * CompressorException subtype for RLE compressor failures, so handlers can catch it alone or as
 * any compressor exception.
 */
package com.belvovio.comparison.internal.c.a.ms.core.System.Drawing.imagecodecs.core.exceptions.compressors;

import com.belvovio.comparison.internal.c.a.ms.core.System.Drawing.imagecodecs.core.exceptions.CompressorException;

public class RleCompressorException extends CompressorException {

    public RleCompressorException(String message) {
        super(message);
    }

    public RleCompressorException(String message, com.belvovio.comparison.internal.c.a.ms.System.Exception innerException) {
        super(message, innerException);
    }
}
