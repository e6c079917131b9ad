/*
 * ArithmeticException subclass. UnsignedLong throws it on division by zero, and on overflow or
 * underflow when checked arithmetic is on.
 */
package com.belvovio.comparison.internal.runtime;

import com.belvovio.comparison.internal.ported.framework.core.helpers.ExceptionMarker;

@ExceptionMarker
public class OverflowException2 extends ArithmeticException {

    public OverflowException2() {
        super("Overflow or underflow in the arithmetic operation.");
    }

    public OverflowException2(String message) {
        super(message);
    }
}
