/*
 * Adds only constructors over the base exception for a plain message, a template passed to s.a, or
 * a message with a cause; there is no cause-only constructor.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.internal.B.s;

public class AsposeInvalidOperationException extends AsposeException {
    public AsposeInvalidOperationException() {
        super();
    }

    public AsposeInvalidOperationException(String message) {
        super(message);
    }


    /**
     * A single String argument binds here, not to the varargs form.
     */
    public AsposeInvalidOperationException(String message_format, String param) {
        super(s.a(message_format, new Object[]{param}));
    }


    public AsposeInvalidOperationException(String formatMessage, Object... messageArgs) {
        this(s.a(formatMessage, messageArgs));
    }

    public AsposeInvalidOperationException(String message, Throwable inner) {
        super(message, inner);
    }
}
