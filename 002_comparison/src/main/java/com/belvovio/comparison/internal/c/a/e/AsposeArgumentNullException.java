/*
 * Narrows the argument exception with the same set of constructors; the template forms call s.a
 * here before passing the finished text up the chain.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.internal.B.s;

public class AsposeArgumentNullException extends AsposeArgumentException {

    public AsposeArgumentNullException() {

    }


    public AsposeArgumentNullException(String message) {
        super(message);
    }


    public AsposeArgumentNullException(String message_format, String param) {
        super(s.a(message_format, new Object[]{param}));
    }


    public AsposeArgumentNullException(String message_format, Object... param) {
        super(s.a(message_format, param));
    }


    public AsposeArgumentNullException(String message, Throwable innerException) {
        super(message, innerException);
    }

    public AsposeArgumentNullException(Throwable innerException) {
        // A null cause gives a null message and cause; otherwise the cause's message is reused.
        super(innerException == null ? null : innerException.getMessage(), innerException);
    }
}
