/*
 * Argument exception for values outside their allowed range, which can also report the offending
 * value on a line after the message.
 */
package com.belvovio.comparison.internal.exceptions;

import com.belvovio.comparison.internal.runtime.ArgumentException2;
import com.belvovio.comparison.internal.engine.ported.net.system.StringUtils;

public class ArgumentOutOfRangeException2 extends ArgumentException2
{
    /**
     * Optional offending value; only the three-argument constructor sets it.
     */
    private Object actualValue;

    public ArgumentOutOfRangeException2() {
        super("Specified argument was out of the range of valid values.");
    }

    public ArgumentOutOfRangeException2(final String s) {
        // The single string is taken as the parameter name, while the message stays the default
        // range text.
        super("Specified argument was out of the range of valid values.", s);
    }

    public ArgumentOutOfRangeException2(final String message, final Throwable cause) {
        super(message, cause);
    }

    /**
     * The first string is the parameter name and the second the message, reversed from the parent
     * constructor's order.
     */
    public ArgumentOutOfRangeException2(final String s, final String s2) {
        super(s2, s);
    }

    public ArgumentOutOfRangeException2(final String s, final Object actualValue, final String s2) {
        super(s2, s);
        this.actualValue = actualValue;
    }

    @Override
    public String getMessage() {
        // Without a stored value the parent message is returned unchanged.
        if (this.actualValue == null) {
            return super.getMessage();
        }
        final String a = StringUtils.format("Actual value was {0}.", new Object[] { this.actualValue });
        // With value 7 and message "Too big" the result is "Too big\nActual value was 7."; a null
        // parent message yields only the value line.
        if (super.getMessage() == null) {
            return a;
        }
        return super.getMessage() + "\n" + a;
    }
}
