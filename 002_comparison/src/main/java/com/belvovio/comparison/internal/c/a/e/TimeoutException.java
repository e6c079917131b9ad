/*
 * Timeout exception whose overloads pass a format and arguments to B.s.a to build the message,
 * with a fixed default when none is given.
 */
package com.belvovio.comparison.internal.c.a.e;

public class TimeoutException extends AsposeException {
    public TimeoutException(String message) {
        super(message);
    }

    public TimeoutException(String msgFormat, Object... args) {
        super(com.belvovio.comparison.internal.c.a.e.internal.B.s.a(msgFormat, args));
    }

    /**
     * A call with a String and an int picks this overload over the varargs one, because Java tries
     * non-varargs matches first. The int is boxed as the only argument.
     */
    public TimeoutException(String format, int timeInterval) {
        super(com.belvovio.comparison.internal.c.a.e.internal.B.s.a(format, new Object[]{Integer.valueOf(timeInterval)}));
    }

    public TimeoutException(String format, String message, int timeInterval) {
        // The text goes first in the argument array and the interval second.
        super(com.belvovio.comparison.internal.c.a.e.internal.B.s.a(format, new Object[]{message, Integer.valueOf(timeInterval)}));
    }

    public TimeoutException() {
        this("The operation terminated. Timeout has been reached.");
    }
}
