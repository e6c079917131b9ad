/*
 * A DomException built from a caller-supplied message, reporting the name DataCloneError and the
 * fixed code 25.
 */
package com.belvovio.comparison.internal.c.a.h.f.dom;

import com.belvovio.comparison.internal.dom.DomException;

public class DataCloneError extends DomException {
    public DataCloneError(String message) {
        super(message);
    }

    @Override
    public long getCode() {
        return 25;
    }

    @Override
    public String getName() {
        return "DataCloneError";
    }
}
