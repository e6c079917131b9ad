/*
 * Adds only constructors over the base exception; the template form calls s.a and then reuses the
 * single-message constructor.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.internal.B.s;

public class AsposeInvalidDataException extends AsposeException {
    public AsposeInvalidDataException() {
        super();
    }

    public AsposeInvalidDataException(String message) {
        super(message);
    }

    public AsposeInvalidDataException(String formatMessage, Object... messageArgs) {
        this(s.a(formatMessage, messageArgs));
    }

    public AsposeInvalidDataException(String message, Throwable inner) {
        super(message, inner);
    }

    public AsposeInvalidDataException(Throwable inner) {
        // A null cause gives a null message and cause.
        super(inner == null ? null : inner.getMessage(), inner);
    }
}
