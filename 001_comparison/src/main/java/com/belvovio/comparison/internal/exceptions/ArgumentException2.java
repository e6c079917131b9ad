/*
 * Argument-error exception that can carry the name of the offending parameter and add it to the
 * message text.
 */
package com.belvovio.comparison.internal.exceptions;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

public class ArgumentException2 extends LoadOptions2
{
    /**
     * Stays null unless the (message, paramName) constructor ran, in which case getMessage leaves
     * the message unchanged.
     */
    private String paramName;

    public ArgumentException2() {
        super("Value does not fall within the expected range.");
    }

    public ArgumentException2(final String message) {
        super(message);
    }

    public ArgumentException2(final String message, final Throwable cause) {
        super(message, cause);
    }

    public ArgumentException2(final String s, final String paramName) {
        super(s);
        this.paramName = paramName;
    }

    @Override
    public String getMessage() {
        // A null or empty name adds nothing; otherwise the name goes on its own line, e.g. message
        // "Bad" with name "count" yields "Bad\nParameter name: count".
        if (this.paramName != null && this.paramName.length() > 0) {
            return super.getMessage() + "\n" + StringUtils.format("Parameter name: {0}", new Object[] { this.paramName });
        }
        return super.getMessage();
    }
}
