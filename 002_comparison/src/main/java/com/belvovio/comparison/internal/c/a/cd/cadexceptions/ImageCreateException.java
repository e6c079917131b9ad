/*
 * Image-creation variant of ImageException; both constructors pass message and optional cause
 * through unchanged.
 */
package com.belvovio.comparison.internal.c.a.cd.cadexceptions;

@SuppressWarnings("CheckStyle")
public class ImageCreateException extends ImageException {

    public ImageCreateException(String message) {
        super(message);
    }

    public ImageCreateException(String message, Throwable cause) {
        super(message, cause);
    }
}
