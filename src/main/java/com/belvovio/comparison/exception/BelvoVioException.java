/*
 * Root of the public BelvoVio exception types, extending the internal System.Exception; its four
 * constructors take no arguments, a message, a message with a cause, or a cause only.
 */
package com.belvovio.comparison.exception;

/**
 * Base class for BelvoVio exceptions
 */
@SuppressWarnings("CheckStyle")
public class BelvoVioException extends com.belvovio.comparison.internal.c.a.ms.System.Exception {
    public BelvoVioException() {
    }

    public BelvoVioException(String message) {
        super(message);
    }

    public BelvoVioException(String message, Throwable throwable) {
        super(message, throwable);
    }

    public BelvoVioException(Throwable cause) {
        super(cause);
    }
}
