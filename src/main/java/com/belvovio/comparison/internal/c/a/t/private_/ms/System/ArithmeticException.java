package com.belvovio.comparison.internal.c.a.t.private_.ms.System;

/**
 * Represents errors that occur during arithmetic operations, such as overflow
 * or underflow.
 */

public class ArithmeticException extends java.lang.ArithmeticException {

    /**
     * Subclasses java.lang.ArithmeticException rather than the local Exception, so it carries no
     * hResult.
     */
    public ArithmeticException() {
        super("Overflow or underflow in the arithmetic operation.");
    }

    public ArithmeticException(String message) {
        super(message);
    }
}
