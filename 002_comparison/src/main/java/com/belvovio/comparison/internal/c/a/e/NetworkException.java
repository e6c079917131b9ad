/*
 * Exception type that forwards its message and cause to the shared system Exception base, with a
 * FU.a message when none is given.
 */
package com.belvovio.comparison.internal.c.a.e;

public class NetworkException extends com.belvovio.comparison.internal.c.a.e.system.exceptions.Exception {
    public NetworkException() {
        super(FU.a(new byte[0]));
    }

    public NetworkException(String str) {
        super(str);
    }

    /**
     * Unlike the Throwable cause taken by sibling exceptions, the cause here must be a system
     * Exception.
     */
    public NetworkException(String str, com.belvovio.comparison.internal.c.a.e.system.exceptions.Exception exception) {
        super(str, exception);
    }
}
