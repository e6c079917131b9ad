/*
 * Signals a bad argument by adding constructors to the base exception: a plain message, a template
 * whose arguments go to s.a, or a wrapped cause.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.internal.B.s;

public class AsposeArgumentException extends AsposeException {

    public AsposeArgumentException() {

    }

    public AsposeArgumentException(String message) {
        super(message);
    }

    /**
     * A single String argument binds here, not to the varargs form, yet both hand s.a the same
     * one-element array.
     */
    public AsposeArgumentException(String message_format, String param) {
        super(s.a(message_format, new Object[]{param}));
    }


    public AsposeArgumentException(String message_format, Object... param) {
        super(s.a(message_format, param));
    }


    public AsposeArgumentException(String message, Throwable innerException) {
        super(message, innerException);
    }

    public AsposeArgumentException(Throwable innerException) {
        super(innerException == null ? null : innerException.getMessage(), innerException);
    }
}
