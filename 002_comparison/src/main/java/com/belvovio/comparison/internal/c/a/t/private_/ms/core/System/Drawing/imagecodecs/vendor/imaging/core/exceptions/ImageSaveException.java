package com.belvovio.comparison.internal.c.a.t.private_.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.exceptions;

/**
 * An exception happens during saving of the image process.
 */
public class ImageSaveException extends ImageException {
    /**
     * Initializes an instance of ImageSaveException class.
     *
     * @param message A message
     */
    public ImageSaveException(String message) {
        // Catch this type rather than ImageException to tell save failures from load failures.
        super(message);
    }
}
