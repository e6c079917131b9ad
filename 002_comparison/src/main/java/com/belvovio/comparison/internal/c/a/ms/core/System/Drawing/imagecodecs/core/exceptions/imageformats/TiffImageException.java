/*
 * Image exception for TIFF that can carry an integer TiffOptionsError code, which callers read
 * back through getOptionsError.
 */
package com.belvovio.comparison.internal.c.a.ms.core.System.Drawing.imagecodecs.core.exceptions.imageformats;

import com.belvovio.comparison.internal.c.a.ms.System.EnumExtensions;
import com.belvovio.comparison.internal.c.a.ms.core.System.Drawing.imagecodecs.core.exceptions.ImageException;
import com.belvovio.comparison.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.enums.TiffOptionsError;

public class TiffImageException extends ImageException {

    /**
     * Stays 0 when a constructor without an error code is used.
     */
    private int optionError;

    public TiffImageException(String message) {
        super(message);
    }

    public TiffImageException(String message, com.belvovio.comparison.internal.c.a.ms.System.Exception innerException) {
        super(message, innerException);
    }

    public TiffImageException(String message, int error) {
        super(message);
        this.optionError = error;
    }

    public TiffImageException(int error) {
        // The message is the text EnumExtensions gives for this code within TiffOptionsError.
        super(EnumExtensions.toString(TiffOptionsError.class, error));
        this.optionError = error;
    }

    public int getOptionsError() {
        return this.optionError;
    }
}
