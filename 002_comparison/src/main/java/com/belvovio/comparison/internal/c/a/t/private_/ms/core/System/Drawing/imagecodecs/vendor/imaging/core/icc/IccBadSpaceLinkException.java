/*
 * Signals a failed ICC color-space link. The exception carries no message, because its only
 * constructor calls ApplicationException's no-argument constructor.
 */
package com.belvovio.comparison.internal.c.a.t.private_.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.icc;

import com.belvovio.comparison.internal.c.a.t.private_.ms.System.ApplicationException;

public class IccBadSpaceLinkException extends ApplicationException {
    public IccBadSpaceLinkException() {
        super();
    }
}
