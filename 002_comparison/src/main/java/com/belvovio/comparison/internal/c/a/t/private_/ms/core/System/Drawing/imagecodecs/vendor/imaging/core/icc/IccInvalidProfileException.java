/*
 * Signals an invalid ICC profile. It is raised without a message or cause, so callers can tell
 * this failure apart only by its type.
 */
package com.belvovio.comparison.internal.c.a.t.private_.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.icc;

import com.belvovio.comparison.internal.c.a.t.private_.ms.System.ApplicationException;

public class IccInvalidProfileException extends ApplicationException {
    /**
     * ICC Invalid Profile Exception
     */
    public IccInvalidProfileException() {
        super();
    }
}
