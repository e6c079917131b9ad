/*
 * ImageException subtype for GIF failures, so handlers can catch it alone or as any image
 * exception.
 */
package com.belvovio.comparison.internal.c.a.ms.core.System.Drawing.imagecodecs.core.exceptions.imageformats;

import com.belvovio.comparison.internal.c.a.ms.core.System.Drawing.imagecodecs.core.exceptions.ImageException;

public class GifImageException extends ImageException {

    public GifImageException(String message) {
        super(message);
    }

    public GifImageException(String message, com.belvovio.comparison.internal.c.a.ms.System.Exception innerException) {
        super(message, innerException);
    }
}
