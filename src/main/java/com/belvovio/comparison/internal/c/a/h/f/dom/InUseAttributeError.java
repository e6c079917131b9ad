/*
 * A DomException built from a caller-supplied message, reporting the name InUseAttributeError and
 * the fixed code 10.
 */
package com.belvovio.comparison.internal.c.a.h.f.dom;

import com.belvovio.comparison.internal.dom.DomException;

public class InUseAttributeError extends DomException {
    public InUseAttributeError(String message) {
        super(message);
    }

    @Override
    public long getCode() {
        return 10;
    }

    @Override
    public String getName() {
        return "InUseAttributeError";
    }
}
