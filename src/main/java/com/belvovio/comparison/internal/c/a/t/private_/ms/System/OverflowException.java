package com.belvovio.comparison.internal.c.a.t.private_.ms.System;

/**
 * The exception that is thrown when an arithmetic, casting, or conversion
 * operation in a checked context results in an overflow.
 */
public class OverflowException extends ArithmeticException {

    /**
     * Creates a new instance of the OverflowException class with a default
     * error message.
     */
    public OverflowException() {
        // Extends the local ArithmeticException, so java.lang.ArithmeticException handlers catch
        // it as well, and it carries no hResult.
        super("Arithmetic operation resulted in an overflow.");
    }

    /**
     * Creates a new instance of the OverflowException class with a specified
     * error message.
     *
     * @param message The message that indicates the nature of this exception.
     */
    public OverflowException(String message) {
        super(message);
    }
}
