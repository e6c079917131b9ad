package com.belvovio.comparison.internal.c.a.t.private_.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.exceptions.imageformats;

import com.belvovio.comparison.internal.c.a.t.private_.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.exceptions.ImageException;

/**
 * An exception related to the tiff image format.
 */
public class TiffImageException extends ImageException {
    /**
     * Initializes a new instance of the <see cref="TiffImageException"/> class.
     *
     * @param message A message.
     */
    public TiffImageException(String message) {
        super(message);
    }
}
