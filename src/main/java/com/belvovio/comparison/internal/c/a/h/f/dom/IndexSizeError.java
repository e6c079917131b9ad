/*
 * A DomException built from a caller-supplied message, reporting the name IndexSizeError and the
 * fixed code 1.
 */
package com.belvovio.comparison.internal.c.a.h.f.dom;

import com.belvovio.comparison.internal.dom.DomException;

public class IndexSizeError extends DomException {
    public IndexSizeError(String message) {
        super(message);
    }

    @Override
    public long getCode() {
        return 1;
    }

    @Override
    public String getName() {
        return "IndexSizeError";
    }
}
