/*
 * A DomException built from a caller-supplied message, reporting the name NotSupportedError and
 * the fixed code 9.
 */
package com.belvovio.comparison.internal.c.a.h.f.dom;

import com.belvovio.comparison.internal.dom.DomException;

public class NotSupportedError extends DomException {
    public NotSupportedError(String message) {
        super(message);
    }

    @Override
    public long getCode() {
        return 9;
    }

    @Override
    public String getName() {
        return "NotSupportedError";
    }
}
