/*
 * Common parent of the image exceptions here, including the TIFF, BMP, GIF, JPEG, JPEG 2000,
 * create, load and save exceptions.
 */
package com.belvovio.comparison.internal.c.a.ms.core.System.Drawing.imagecodecs.core.exceptions;

public class ImageException extends com.belvovio.comparison.internal.c.a.ms.System.Exception {

    public ImageException(String message) {
        super(message);
    }

    public ImageException(String message, com.belvovio.comparison.internal.c.a.ms.System.Exception innerException) {
        super(message, innerException);
    }

    public ImageException(String message, Throwable innerException) {
        super(message, innerException);
    }
}
