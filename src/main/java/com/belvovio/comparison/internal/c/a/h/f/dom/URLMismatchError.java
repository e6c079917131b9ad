package com.belvovio.comparison.internal.c.a.h.f.dom;

import com.belvovio.comparison.internal.dom.DomException;

public class URLMismatchError extends DomException {
    public URLMismatchError(String message) {
        super(message);
    }

    /**
     * Fixed numeric code for this error, reported alongside the getName string.
     */
    @Override
    public long getCode() {
        return 21;
    }

    @Override
    public String getName() {
        return "URLMismatchError";
    }
}
