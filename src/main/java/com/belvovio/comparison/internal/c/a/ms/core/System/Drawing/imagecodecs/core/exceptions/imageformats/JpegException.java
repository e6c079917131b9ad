/*
 * ImageException subtype for JPEG failures, so handlers can catch it alone or as any image
 * exception.
 */
package com.belvovio.comparison.internal.c.a.ms.core.System.Drawing.imagecodecs.core.exceptions.imageformats;

import com.belvovio.comparison.internal.c.a.ms.core.System.Drawing.imagecodecs.core.exceptions.ImageException;

public class JpegException extends ImageException {

    public JpegException(String message) {
        super(message);
    }

    public JpegException(String message, com.belvovio.comparison.internal.c.a.ms.System.Exception innerException) {
        super(message, innerException);
    }
}
