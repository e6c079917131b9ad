/*
 * Signals a failed ICC transform. The single constructor passes nothing to ApplicationException,
 * so the exception carries no message or cause.
 */
package com.belvovio.comparison.internal.c.a.t.private_.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.icc;

import com.belvovio.comparison.internal.c.a.t.private_.ms.System.ApplicationException;

public class IccBadXformException extends ApplicationException {
    /**
     * ICC Bad Transform exception.
     */
    public IccBadXformException() {
        super();
    }
}
