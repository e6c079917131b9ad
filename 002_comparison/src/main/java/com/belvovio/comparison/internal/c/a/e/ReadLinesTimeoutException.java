/*
 * Timeout exception that only forwards an optional message and cause to its base.
 */
package com.belvovio.comparison.internal.c.a.e;

public class ReadLinesTimeoutException extends AsposeException {
    /**
     * Implicitly calls the base no-argument constructor.
     */
    public ReadLinesTimeoutException() {
    }

    public ReadLinesTimeoutException(String message) {
        super(message);
    }

    public ReadLinesTimeoutException(String message, Throwable inner) {
        super(message, inner);
    }
}
