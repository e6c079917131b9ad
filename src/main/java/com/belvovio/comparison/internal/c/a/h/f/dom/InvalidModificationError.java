/*
 * A DomException constructed with a caller-supplied message that reports the name
 * InvalidModificationError and the fixed code 13.
 */
package com.belvovio.comparison.internal.c.a.h.f.dom;

import com.belvovio.comparison.internal.dom.DomException;

public class InvalidModificationError extends DomException {
    public InvalidModificationError(String message) {
        super(message);
    }

    @Override
    public long getCode() {
        return 13;
    }

    @Override
    public String getName() {
        return "InvalidModificationError";
    }
}
