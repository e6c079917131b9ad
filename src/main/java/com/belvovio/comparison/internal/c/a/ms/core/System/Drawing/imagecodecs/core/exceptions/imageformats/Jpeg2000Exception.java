/*
 * ImageException subtype for JPEG 2000 failures, so handlers can catch it alone or as any image
 * exception.
 */
package com.belvovio.comparison.internal.c.a.ms.core.System.Drawing.imagecodecs.core.exceptions.imageformats;

import com.belvovio.comparison.internal.c.a.ms.core.System.Drawing.imagecodecs.core.exceptions.ImageException;

public class Jpeg2000Exception extends ImageException {

    public Jpeg2000Exception(String message) {
        super(message);
    }

    public Jpeg2000Exception(String message, com.belvovio.comparison.internal.c.a.ms.System.Exception innerException) {
        super(message, innerException);
    }
}
