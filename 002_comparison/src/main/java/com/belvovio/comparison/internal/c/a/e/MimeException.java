/*
 * Exception type that only forwards its message and cause to the shared system Exception base; the
 * no-argument form takes its message from FU.a.
 */
package com.belvovio.comparison.internal.c.a.e;

public class MimeException extends com.belvovio.comparison.internal.c.a.e.system.exceptions.Exception {
    public MimeException() {
        super(FU.a(new byte[0]));
    }

    public MimeException(String str) {
        super(str);
    }

    public MimeException(String str, Throwable th) {
        super(str, th);
    }
}
