package com.belvovio.comparison.internal.c.a.t.private_.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.exceptions;

/**
 * An exception happens during loading of the image process.
 */
public class ImageLoadException extends ImageException {
    /**
     * Initializes an instance of ImageLoadException class.
     *
     * @param message A message
     */
    public ImageLoadException(String message) {
        // Subtype of ImageException, so a catch of ImageException also covers load failures.
        super(message);
    }
}
