/*
 * Adds only plain, message and cause constructors to the base exception; it does not extend the
 * not-supported exception.
 */
package com.belvovio.comparison.internal.c.a.e;

public class FormatNotSupportedException extends AsposeException {

    public FormatNotSupportedException() {
        super();
    }

    public FormatNotSupportedException(String message) {
        super(message);
    }

    public FormatNotSupportedException(String message, Throwable inner) {
        super(message, inner);
    }
}
