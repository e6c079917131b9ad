/*
 * A DomException that takes no message and reports the name DOMStringSizeError with code 2.
 */
package com.belvovio.comparison.internal.c.a.h.f.dom;

import com.belvovio.comparison.internal.dom.DomException;

public class DOMStringSizeError extends DomException {
    @Override
    public long getCode() {
        return 2;
    }

    @Override
    public String getName() {
        return "DOMStringSizeError";
    }
}
