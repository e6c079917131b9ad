/*
 * A DomException built from a caller-supplied message, reporting the name QuotaExceededError and
 * the fixed code 22.
 */
package com.belvovio.comparison.internal.c.a.h.f.dom;

import com.belvovio.comparison.internal.dom.DomException;

public class QuotaExceededError extends DomException {
    public QuotaExceededError(String message) {
        super(message);
    }

    @Override
    public long getCode() {
        return 22;
    }

    @Override
    public String getName() {
        return "QuotaExceededError";
    }
}
