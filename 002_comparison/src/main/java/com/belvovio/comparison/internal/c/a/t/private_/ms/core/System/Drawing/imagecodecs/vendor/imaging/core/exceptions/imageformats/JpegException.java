package com.belvovio.comparison.internal.c.a.t.private_.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.exceptions.imageformats;

import com.belvovio.comparison.internal.c.a.t.private_.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.exceptions.ImageException;

/**
 * An exception related to the Jpeg image format.
 */
public class JpegException extends ImageException {
    /**
     * Initializes a new instance of the <see cref="JpegException"/> class.
     *
     * @param message A message.
     */
    public JpegException(String message) {
        // Extends ImageException, so a single catch of ImageException covers JPEG errors together
        // with GIF and TIFF errors.
        super(message);
    }
}
