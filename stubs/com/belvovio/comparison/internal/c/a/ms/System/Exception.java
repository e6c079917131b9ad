// Stand-in for the engine runtime's .NET-style base exception (internal.c.a.ms.System.Exception),
// which stands nowhere in the tree. An unchecked exception with the usual four constructors.
package com.belvovio.comparison.internal.c.a.ms.System;

public class Exception extends RuntimeException {

    public Exception() {
    }

    public Exception(String message) {
        super(message);
    }

    public Exception(String message, Throwable cause) {
        super(message, cause);
    }

    public Exception(Throwable cause) {
        super(cause);
    }
}
