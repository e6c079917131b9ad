package com.belvovio.comparison.internal.c.a.t.private_.ms.System;

/**
 * The exception that is thrown for invalid casting or explicit conversion.
 */
public class InvalidCastException extends ClassCastException {

    /**
     * Creates a new instance of the InvalidCastException class with a default
     * error message.
     */
    public InvalidCastException() {
        // Extends ClassCastException, not the local Exception, so it has no hResult and Java cast
        // handlers catch it.
        super("Specified cast is not valid.");
    }

    /**
     * Creates a new instance of the InvalidCastException class with a
     * specified error message.
     *
     * @param message The message that indicates the nature of this exception.
     */
    public InvalidCastException(String message) {
        super(message);
    }
}
