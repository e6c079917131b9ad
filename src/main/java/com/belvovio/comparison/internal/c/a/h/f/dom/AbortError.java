/*
 * A DomException built from a caller's message that reports the name AbortError with the fixed
 * code 20.
 */
package com.belvovio.comparison.internal.c.a.h.f.dom;

import com.belvovio.comparison.internal.dom.DomException;

public class AbortError extends DomException {
    public AbortError(String message) {
        super(message);
    }

    @Override
    public String getName() {
        return "AbortError";
    }

    @Override
    public long getCode() {
        return 20;
    }
}
