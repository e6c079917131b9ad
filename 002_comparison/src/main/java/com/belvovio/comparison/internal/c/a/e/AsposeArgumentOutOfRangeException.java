/*
 * Extends the base exception directly rather than the argument exception, so a catch of the
 * argument type does not catch it. Its getMessage consults paramName, which getParamName exposes.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.internal.B.s;
import com.belvovio.comparison.internal.c.a.e.system.exceptions.Exception;

public class AsposeArgumentOutOfRangeException extends AsposeException {
    public AsposeArgumentOutOfRangeException() {
        super();
    }

    public AsposeArgumentOutOfRangeException(String message) {
        super(message);
    }


    /**
     * The int is boxed into the one-element array given to s.a; a call with an int binds here
     * before the varargs form.
     */
    public AsposeArgumentOutOfRangeException(String message, int param) {
        super(s.a(message, new Object[]{param}));
    }

    public AsposeArgumentOutOfRangeException(String message, Object... param) {
        super(s.a(message, param));
    }

    public AsposeArgumentOutOfRangeException(String message, String param) {
        super(s.a(message, new Object[]{param}));
    }


    public AsposeArgumentOutOfRangeException(String message, Exception innerException) {
        super(message, innerException);
    }

    public AsposeArgumentOutOfRangeException(Exception innerException) {
        super(innerException == null ? null : innerException.getMessage(), innerException);
    }

    private String paramName;

    public String getParamName() {
        return this.paramName;
    }

    @Override
    public String getMessage() {
        String baseMessage = super.getMessage();
        // When s.a reports false for paramName, the base message is replaced by s.a over a fixed
        // array; otherwise the base text, report form included, is returned.
        if (!s.a(this.paramName)) {
            return s.a(new String[]{});
        }
        return baseMessage;
    }
}
