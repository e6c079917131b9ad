/*
 * A DomException constructed with a caller-supplied message that reports the name
 * InvalidNodeTypeError and the fixed code 24.
 */
package com.belvovio.comparison.internal.c.a.h.f.dom;

import com.belvovio.comparison.internal.dom.DomException;

public class InvalidNodeTypeError extends DomException {
    public InvalidNodeTypeError(String message) {
        super(message);
    }

    @Override
    public long getCode() {
        return 24;
    }

    @Override
    public String getName() {
        return "InvalidNodeTypeError";
    }
}
