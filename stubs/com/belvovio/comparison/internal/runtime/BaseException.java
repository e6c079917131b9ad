// Stand-in for the engine runtime's .NET-style root exception (internal.runtime.BaseException),
// which stands nowhere in the tree. Unchecked, with the usual constructors.
package com.belvovio.comparison.internal.runtime;

public class BaseException extends RuntimeException {

    public BaseException() {
    }

    public BaseException(String message) {
        super(message);
    }

    public BaseException(String message, Throwable cause) {
        super(message, cause);
    }

    public BaseException(Throwable cause) {
        super(cause);
    }
}
