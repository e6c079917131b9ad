/*
 * ImageException subtype for image load failures, taking a message and optionally a library
 * Exception as cause.
 */
package com.belvovio.comparison.internal.c.a.ms.core.System.Drawing.imagecodecs.core.exceptions;

public class ImageLoadException extends ImageException {

    public ImageLoadException(String message) {
        super(message);
    }

    public ImageLoadException(String message, com.belvovio.comparison.internal.c.a.ms.System.Exception innerException) {
        super(message, innerException);
    }
}
