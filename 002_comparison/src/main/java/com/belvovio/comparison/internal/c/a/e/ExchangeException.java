/*
 * Adds only constructors over the base exception: a plain message, a template whose arguments go
 * to s.a before reusing the single-message constructor, or a message with a cause.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.internal.B.s;

public class ExchangeException extends AsposeException {

    public ExchangeException() {
        super();
    }

    public ExchangeException(String message) {
        super(message);
    }

    public ExchangeException(String formatMessage, Object... messageArgs) {
        this(s.a(formatMessage, messageArgs));
    }

    public ExchangeException(String message, Throwable inner) {
        super(message, inner);
    }
}
