/*
 * Argument exception for null values that defaults to the text "Value cannot be null.".
 */
package com.belvovio.comparison.internal.exceptions;

public class ArgumentNullException2 extends ArgumentException2
{
    public ArgumentNullException2() {
        super("Value cannot be null.");
    }

    public ArgumentNullException2(final String s) {
        super("Value cannot be null.", s);
    }

    /**
     * The first argument is the parameter name and the second the message, the reverse of the
     * parent constructor's order.
     */
    public ArgumentNullException2(final String s, final String s2) {
        super(s2, s);
    }
}
