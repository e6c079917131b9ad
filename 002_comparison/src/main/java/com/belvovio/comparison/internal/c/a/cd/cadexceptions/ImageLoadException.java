/*
 * Image-load variant of ImageException; both constructors pass message and optional cause through
 * unchanged.
 */
package com.belvovio.comparison.internal.c.a.cd.cadexceptions;

@SuppressWarnings("CheckStyle")
public class ImageLoadException extends ImageException {

    public ImageLoadException(String message) {
        super(message);
    }

    public ImageLoadException(String message, Throwable cause) {
        super(message, cause);
    }
}
