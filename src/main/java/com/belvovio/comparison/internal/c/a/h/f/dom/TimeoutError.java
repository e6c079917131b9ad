/*
 * A DomException built from a caller's message that reports the name TimeoutError with the fixed
 * code 23.
 */
package com.belvovio.comparison.internal.c.a.h.f.dom;

import com.belvovio.comparison.internal.dom.DomException;

public class TimeoutError extends DomException {
    public TimeoutError(String message) {
        super(message);
    }

    @Override
    public long getCode() {
        return 23;
    }

    @Override
    public String getName() {
        return "TimeoutError";
    }
}
