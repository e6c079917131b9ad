package com.belvovio.comparison.internal.c.a.t.private_.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.exceptions.imageformats;

/**
 * An exception related to the Png image format.
 */
public class PngImageException extends com.belvovio.comparison.internal.c.a.t.private_.ms.System.Exception {
    /**
     * Initializes a new instance of the <see cref="PngImageException"/> class.
     *
     * @param message A message.
     */
    public PngImageException(String message) {
        // Extends the library Exception directly, not ImageException, so a catch of ImageException
        // does not see PNG errors.
        super(message);
    }

    /**
     * Constructor PngImageException class.
     *
     * @param message        the message
     * @param innerException the inner exception
     */
    public PngImageException(String message, com.belvovio.comparison.internal.c.a.t.private_.ms.System.Exception innerException) {
        // Only a cause of the library Exception type is accepted.
        super(message, innerException);
    }
}
