/*
 * ArithmeticException for arithmetic overflow or underflow, with a default message or one supplied
 * by the caller.
 */
package com.belvovio.comparison.internal.exceptions;

public class OverflowException2 extends ArithmeticException
{
    public OverflowException2() {
        super("Overflow or underflow in the arithmetic operation.");
    }
    
    public OverflowException2(final String s) {
        super(s);
    }
}
