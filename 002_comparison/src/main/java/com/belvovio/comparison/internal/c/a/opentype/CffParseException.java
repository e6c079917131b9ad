/*
 * Exception subclass of FontException3 whose three constructors pass an optional message and an
 * optional runtime cause straight to the base class.
 */
package com.belvovio.comparison.internal.c.a.opentype;

class CffParseException extends FontException3 {
    public CffParseException() {
    }

    public CffParseException(final String text) {
        super(text);
    }

    public CffParseException(final String text, final RuntimeException r) {
        super(text, r);
    }
}
