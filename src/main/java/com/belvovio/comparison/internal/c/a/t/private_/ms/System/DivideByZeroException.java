package com.belvovio.comparison.internal.c.a.t.private_.ms.System;

/**
 * The exception that is thrown when there is an attempt to divide an integral
 * value by zero.
 */
public class DivideByZeroException extends ArithmeticException {

    /**
     * Creates an instance of the DivideByZeroException class with a default
     * error message.
     */
    public DivideByZeroException() {
        // Inherits from the local ArithmeticException, so java.lang.ArithmeticException handlers
        // also catch it.
        super("Attempted to divide by zero.");
    }
}
