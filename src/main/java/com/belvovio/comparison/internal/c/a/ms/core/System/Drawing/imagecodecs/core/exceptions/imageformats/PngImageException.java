/*
 * PNG exception that extends the library's base Exception directly, so a handler catching
 * ImageException does not receive it.
 */
package com.belvovio.comparison.internal.c.a.ms.core.System.Drawing.imagecodecs.core.exceptions.imageformats;

public class PngImageException extends com.belvovio.comparison.internal.c.a.ms.System.Exception {

    public PngImageException(String message) {
        super(message);
    }

    public PngImageException(String message, com.belvovio.comparison.internal.c.a.ms.System.Exception innerException) {
        super(message, innerException);
    }
}
