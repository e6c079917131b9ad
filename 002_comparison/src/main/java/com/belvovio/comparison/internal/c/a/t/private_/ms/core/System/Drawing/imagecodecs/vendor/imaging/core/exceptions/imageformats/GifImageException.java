package com.belvovio.comparison.internal.c.a.t.private_.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.exceptions.imageformats;

import com.belvovio.comparison.internal.c.a.t.private_.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.exceptions.ImageException;

/**
 * An exception related to the gif image format.
 */
public class GifImageException extends ImageException {
    /**
     * Initializes a new instance of the <see cref="GifImageException"/> class.
     *
     * @param message A message.
     */
    public GifImageException(String message) {
        // Unlike PngImageException, this is an ImageException, so a catch of ImageException also
        // handles GIF errors.
        super(message);
    }
}
