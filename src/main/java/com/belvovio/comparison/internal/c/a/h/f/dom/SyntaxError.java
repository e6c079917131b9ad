/*
 * A DomException built from a caller's message that reports the name SyntaxError with the fixed
 * code 12.
 */
package com.belvovio.comparison.internal.c.a.h.f.dom;

import com.belvovio.comparison.internal.dom.DomException;

public class SyntaxError extends DomException {
    public SyntaxError(String message) {
        super(message);
    }

    @Override
    public long getCode() {
        return 12;
    }

    @Override
    public String getName() {
        return "SyntaxError";
    }
}
