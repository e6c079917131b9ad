/*
 * A DomException built from a caller's message that reports the name TypeError with the fixed code
 * 52.
 */
package com.belvovio.comparison.internal.c.a.h.f.dom;

import com.belvovio.comparison.internal.dom.DomException;

public class TypeError extends DomException {
    public TypeError(String message) {
        super(message);
    }

    @Override
    public long getCode() {
        return 52;
    }

    @Override
    public String getName() {
        return "TypeError";
    }
}
