/*
 * A DomException constructed with a caller-supplied message that reports the name
 * NoModificationAllowedError and the fixed code 7.
 */
package com.belvovio.comparison.internal.c.a.h.f.dom;

import com.belvovio.comparison.internal.dom.DomException;

public class NoModificationAllowedError extends DomException {
    public NoModificationAllowedError(String message) {
        super(message);
    }

    @Override
    public long getCode() {
        return 7;
    }

    @Override
    public String getName() {
        return "NoModificationAllowedError";
    }
}
