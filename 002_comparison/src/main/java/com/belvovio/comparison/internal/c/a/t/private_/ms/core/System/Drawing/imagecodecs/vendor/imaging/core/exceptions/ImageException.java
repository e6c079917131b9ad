package com.belvovio.comparison.internal.c.a.t.private_.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.exceptions;

/**
 * Reflects an error or exceptional condition occuring in image processing.
 */
public class ImageException extends com.belvovio.comparison.internal.c.a.t.private_.ms.System.Exception {
    /**
     * Only a message constructor exists, so subclasses cannot pass a cause up.
     */
    public ImageException(String message) {
        super(message);
    }
}
