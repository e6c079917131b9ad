/*
 * Exception that holds an integer error code. The code is 0 unless the package-private code
 * constructor sets it, and the single-message constructor goes through that constructor with code
 * 0.
 */
package com.belvovio.comparison.internal.c.a.e;

public class SSPIException extends AsposeException {
    private int errorCode;

    public SSPIException(String message) {
        this(0, message);
    }

    /**
     * Chosen only when extra arguments follow. A lone String picks the single-message constructor,
     * because Java tries non-varargs overloads first.
     */
    public SSPIException(String format, Object... args) {
        super(com.belvovio.comparison.internal.c.a.e.internal.B.s.a(format, args));
    }

    SSPIException(int errorCode, String message) {
        // A nonzero code selects a template that is given both the code and the message, e.g. (5,
        // m) passes {5, m}. Code 0 selects a template that is given only {m}.
        super(errorCode != 0 ? com.belvovio.comparison.internal.c.a.e.internal.B.s.a(FU.a(new byte[0]), new Object[]{Integer.valueOf(errorCode), message}) : com.belvovio.comparison.internal.c.a.e.internal.B.s.a(FU.a(new byte[0]), new Object[]{message}));
        this.errorCode = errorCode;
    }

    public SSPIException() {
    }

    public SSPIException(String message, com.belvovio.comparison.internal.c.a.e.system.exceptions.Exception inner) {
        super(message, inner);
    }

    public SSPIException(com.belvovio.comparison.internal.c.a.e.system.exceptions.Exception inner) {
        super(inner);
    }

    public final int getErrorCode() {
        return this.errorCode;
    }
}
