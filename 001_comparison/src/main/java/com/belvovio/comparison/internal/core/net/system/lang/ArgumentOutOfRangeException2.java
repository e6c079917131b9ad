/*
 * Out-of-range variant that can also record the rejected value. It reports that value after the
 * parent's message, which may already include the parameter-name line.
 */
package com.belvovio.comparison.internal.core.net.system.lang;

import com.belvovio.comparison.internal.system.array.EnvironmentHelper;
import com.belvovio.comparison.internal.system.array.StringUtil;

public class ArgumentOutOfRangeException2 extends ArgumentException3
{
    private Object actualValue;
    
    public ArgumentOutOfRangeException2() {
        super("Specified argument was out of the range of valid values.");
    }
    
    public ArgumentOutOfRangeException2(final String paramName) {
        super("Specified argument was out of the range of valid values.", paramName);
    }
    
    public ArgumentOutOfRangeException2(final String message, final Throwable innerException) {
        super(message, innerException);
    }
    
    /**
     * The argument order is the reverse of the parent's: the name comes first here and the message
     * second, so swapped strings still compile.
     */
    public ArgumentOutOfRangeException2(final String paramName, final String message) {
        super(message, paramName);
    }
    
    public ArgumentOutOfRangeException2(final String paramName, final Object actualValue, final String message) {
        super(message, paramName);
        this.actualValue = actualValue;
    }
    
    @Override
    public String getMessage() {
        // A null actual value cannot be told apart from no value given, so nothing is appended.
        if (this.actualValue == null) {
            return super.getMessage();
        }
        final String valueMsg = StringUtil.format("Actual value was {0}.", this.actualValue);
        // With paramName "count", value "x" and message "Too small", the text has three lines: the
        // message, the "Parameter name: count" line, then the line stating the actual value.
        return (super.getMessage() == null) ? valueMsg : (super.getMessage() + EnvironmentHelper.getNewLine() + valueMsg);
    }
}
