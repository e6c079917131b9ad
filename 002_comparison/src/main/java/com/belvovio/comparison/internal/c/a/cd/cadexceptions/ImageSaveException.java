/*
 * Image-save variant of ImageException; both constructors pass message and optional cause through
 * unchanged.
 */
package com.belvovio.comparison.internal.c.a.cd.cadexceptions;

@SuppressWarnings("CheckStyle")
public class ImageSaveException extends ImageException {

    public ImageSaveException(String message) {
        super(message);
    }

    public ImageSaveException(String message, Throwable cause) {
        super(message, cause);
    }
}
