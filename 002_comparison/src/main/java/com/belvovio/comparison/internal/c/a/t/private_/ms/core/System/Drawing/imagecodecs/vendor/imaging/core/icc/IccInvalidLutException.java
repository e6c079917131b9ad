/*
 * Signals an invalid ICC lookup table. Only a no-argument constructor exists, so callers cannot
 * attach a message or a cause.
 */
package com.belvovio.comparison.internal.c.a.t.private_.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.icc;

import com.belvovio.comparison.internal.c.a.t.private_.ms.System.ApplicationException;

public class IccInvalidLutException extends ApplicationException {
    /**
     * ICC Invalid LUT exception
     */
    public IccInvalidLutException() {
        super();
    }
}
