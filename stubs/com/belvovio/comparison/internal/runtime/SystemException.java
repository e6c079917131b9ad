// Stand-in for the engine runtime's .NET-style system exception (internal.runtime.SystemException),
// which stands nowhere in the tree: the base of the argument and state exceptions.
package com.belvovio.comparison.internal.runtime;

public class SystemException extends BaseException {

    public SystemException() {
        super("System error.");
    }

    public SystemException(String message) {
        super(message);
    }

    public SystemException(String message, Throwable cause) {
        super(message, cause);
    }
}
