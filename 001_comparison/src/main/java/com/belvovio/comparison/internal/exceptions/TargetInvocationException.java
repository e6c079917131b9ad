/*
 * Application exception wrapping an error thrown by an invoked target; the cause is kept as the
 * inner exception.
 */
package com.belvovio.comparison.internal.exceptions;

public class TargetInvocationException extends ApplicationException2 {
    public TargetInvocationException() {
        super("Exception has been thrown by the target of an invocation.");
    }
    /**
     * Uses the standard text, so callers only need to pass what the target threw.
     */
    public TargetInvocationException(Throwable cause) {
        super("Exception has been thrown by the target of an invocation.", cause);
    }
    public TargetInvocationException(String message, Throwable cause) {
        super(message, cause);
    }
}
