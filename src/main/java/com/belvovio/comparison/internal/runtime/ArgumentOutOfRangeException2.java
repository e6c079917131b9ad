/*
 * Argument exception that can also hold the value that was out of range. When that value is set,
 * getMessage adds an "Actual value was" line after the message built by ArgumentException2, which
 * may already include the parameter-name line.
 */
package com.belvovio.comparison.internal.runtime;

public class ArgumentOutOfRangeException2 extends ArgumentException2 {

    private Object actualValue;

    public ArgumentOutOfRangeException2() {
        super("Specified argument was out of the range of valid values.");
    }

    public ArgumentOutOfRangeException2(String paramName) {
        super("Specified argument was out of the range of valid values.", paramName);
    }

    /**
     * Takes a message and a cause; no parameter name or actual value is set.
     */
    public ArgumentOutOfRangeException2(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * The parameter name comes first here, the reverse of ArgumentException2's two-string
     * constructor.
     */
    public ArgumentOutOfRangeException2(String paramName, String message) {
        super(message, paramName);
    }

    public ArgumentOutOfRangeException2(String paramName, Object actualValue, String message) {
        super(message, paramName);
        this.actualValue = actualValue;
    }

    @Override
    public String getMessage() {
        if (actualValue == null)
            return super.getMessage();
        String actual = StringUtil.format("Actual value was {0}.", new Object[]{actualValue});
        // If no base message exists, only the actual-value line is returned.
        if (super.getMessage() == null)
            return actual;
        return super.getMessage() + "\n" + actual;
    }
}
