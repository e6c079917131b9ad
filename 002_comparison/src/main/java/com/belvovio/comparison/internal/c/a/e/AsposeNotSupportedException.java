/*
 * Keeps its own private message field and overrides getMessage and setMessage to use it, so the
 * base class's source, details and report form never reach getMessage or toString here. The
 * default constructor supplies a fixed text; the others mirror the base class's constructors.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.internal.B.s;
import com.belvovio.comparison.internal.c.a.e.internal.f.t;
import com.belvovio.comparison.internal.c.a.e.system.exceptions.Exception;

public class AsposeNotSupportedException extends AsposeException {

    public AsposeNotSupportedException() {
        super();
        // Runs after super() and after this class's field initializer, so it replaces the s.a
        // default.
        message = "Operation is not supported";
    }


    private String message = s.a;

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    void setMessage(String value) {
        this.message = value;
    }

    public AsposeNotSupportedException(String message) {
        super(message);
        // The base class keeps its own copy of the message; this field is the one getMessage
        // returns.
        this.message = message;
    }

    public AsposeNotSupportedException(String message_format, String param) {
        this(s.a(message_format, new Object[]{param}));
    }


    public AsposeNotSupportedException(String message_format, Object... param) {
        this(s.a(message_format, param));
    }


    public AsposeNotSupportedException(String message, Exception innerException) {
        super(message, innerException);
        this.message = message;
    }

    public AsposeNotSupportedException(Exception innerException) {
        super(innerException == null ? null : innerException.getMessage(), innerException);
        this.message = innerException == null ? null : innerException.getMessage();
    }


    private final String innerSeparator = FU.a(new byte[]{});

    @Override
    public String toString() {
        // Calls this class's getMessage, so the header shows only this class's field.
        final String message = getMessage();
        final String typeHeader = getType().h();
        final t sb = new t(s.a(message) ? typeHeader : s.a(new String[]{typeHeader, ": ", message}));

        if (this.getInnerException() != null) {
            sb.efc().zf(FU.a(new byte[]{}));
            sb.zf(this.getInnerException().toString()).efc().zf(innerSeparator);
        }
        if (getStackTrace() != null) {
            sb.efc().dJ(getStackTrace());
        }
        return sb.toString();
    }

}
