/*
 * Overflow exception used for division by zero, with a fixed message.
 */
package com.belvovio.comparison.internal.exceptions;

public class DivideByZeroException extends OverflowException2
{
    public DivideByZeroException() {
        super("Attempted to divide by zero.");
    }
}
