/*
 * ImageException subtype for image save failures, taking a message and optionally a library
 * Exception as cause.
 */
package com.belvovio.comparison.internal.c.a.ms.core.System.Drawing.imagecodecs.core.exceptions;

public class ImageSaveException extends ImageException {

    public ImageSaveException(String message) {
        super(message);
    }

    public ImageSaveException(String message, com.belvovio.comparison.internal.c.a.ms.System.Exception innerException) {
        super(message, innerException);
    }
}
