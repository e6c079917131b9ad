/*
 * Arithmetic exception for overflow, carrying either a default message or the caller's own.
 */
package com.belvovio.comparison.internal.c.a.w.a.a;

public class OverflowException extends ArithmeticException
{
    public OverflowException()
    {
        super("Arithmetic operation resulted in an overflow.");
    }

    public OverflowException(String message)
    {
        super(message);
    }
}
