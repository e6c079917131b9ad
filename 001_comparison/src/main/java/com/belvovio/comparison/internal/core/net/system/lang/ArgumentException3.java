/*
 * Argument exception that can carry the name of the offending parameter. Its getMessage adds a
 * second line naming that parameter, so callers that only read the message still see which
 * argument failed.
 */
package com.belvovio.comparison.internal.core.net.system.lang;

import com.belvovio.comparison.internal.system.array.EnvironmentHelper;
import com.belvovio.comparison.internal.system.array.StringUtil;

public class ArgumentException3 extends BaseException
{
    /**
     * Optional. It stays null when a constructor without a name is used, and getMessage treats an
     * empty string the same as null.
     */
    private String paramName;
    
    public ArgumentException3() {
        super("Value does not fall within the expected range.");
    }
    
    public ArgumentException3(final String message) {
        super(message);
    }
    
    public ArgumentException3(final String message, final Throwable innerException) {
        super(message, innerException);
    }
    
    public ArgumentException3(final String message, final String paramName) {
        super(message);
        this.paramName = paramName;
    }
    
    public ArgumentException3(final String message, final String paramName, final Throwable innerException) {
        super(message, innerException);
        this.paramName = paramName;
    }
    
    @Override
    public String getMessage() {
        // For message "Bad index" and paramName "start", the result is "Bad index", a platform
        // newline, then "Parameter name: start".
        if (this.paramName != null && this.paramName.length() > 0) {
            return super.getMessage() + EnvironmentHelper.getNewLine() + StringUtil.format("Parameter name: {0}", this.paramName);
        }
        return super.getMessage();
    }
}
