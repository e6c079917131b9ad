package com.belvovio.comparison.internal.c.a.h.internal.ms.core.bc.crypto;

/**
 * Unchecked base whose subclasses here signal that an operator's methods were called in the wrong
 * order.
 */
public class RuntimeStreamException extends RuntimeException {
    /**
     * base constructor.
     *
     * @param message message accompanying this exception...
     */
    public RuntimeStreamException(
            String message) {
        super(message);
    }

    /**
     * create a RuntimeStreamException with the given message, and a root cause.
     *
     * @param message the message to be carried with the exception.
     * @param cause   the root cause of the exception.
     */
    public RuntimeStreamException(String message, Throwable cause) {
        super(message, cause);
    }
}
