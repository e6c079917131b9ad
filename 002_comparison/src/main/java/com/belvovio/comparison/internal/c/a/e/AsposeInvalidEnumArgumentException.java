/*
 * Extends the base exception directly, not the argument exception, and its cause-taking
 * constructors accept only the system Exception type rather than any Throwable.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.internal.B.s;
import com.belvovio.comparison.internal.c.a.e.system.exceptions.Exception;

public class AsposeInvalidEnumArgumentException extends AsposeException {
    public AsposeInvalidEnumArgumentException() {
        super();
    }

    public AsposeInvalidEnumArgumentException(String message) {
        super(message);
    }

    public AsposeInvalidEnumArgumentException(String formatMessage, Object... messageArgs) {
        super(s.a(formatMessage, messageArgs));
    }

    public AsposeInvalidEnumArgumentException(String message, Exception innerException) {
        super(message, innerException);
    }

    public AsposeInvalidEnumArgumentException(Exception innerException) {
        // A null cause yields a null message; otherwise the cause's message is reused.
        super(innerException == null ? null : innerException.getMessage(), innerException);
    }
}
