/*
 * Adds only message and cause constructors over the base exception, keeping its report and
 * getMessage behaviour.
 */
package com.belvovio.comparison.internal.c.a.e;

public class FetchTimeoutException extends AsposeException {
    public FetchTimeoutException() {
        super();
    }

    public FetchTimeoutException(String message) {
        super(message);
    }

    public FetchTimeoutException(String message, Throwable inner) {
        super(message, inner);
    }
}
