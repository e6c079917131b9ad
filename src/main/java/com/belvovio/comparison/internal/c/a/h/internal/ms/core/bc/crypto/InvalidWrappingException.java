package com.belvovio.comparison.internal.c.a.h.internal.ms.core.bc.crypto;

/**
 * this exception is thrown when a wrapped key turns out to be invalid.
 */
public class InvalidWrappingException
        extends Exception {
    /**
     * base constructor.
     *
     * @param message message accompanying this exception...
     */
    public InvalidWrappingException(
            String message) {
        // Message only, so no cause is attached; use the two-argument form when rethrowing another
        // failure.
        super(message);
    }

    /**
     * create a InvalidWrappingException with the given message, and a root
     * cause.
     *
     * @param message the message to be carried with the exception.
     * @param cause   the root cause of the exception.
     */
    public InvalidWrappingException(String message, Throwable cause) {
        // Passes the cause to the superclass so the original failure stays chained.
        super(message, cause);
    }
}
