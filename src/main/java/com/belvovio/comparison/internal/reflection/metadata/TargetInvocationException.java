/*
 * Reports an exception thrown by an invoked target; the Throwable forms pass it to
 * ApplicationException2 as the cause, and the forms without a message argument use one fixed
 * default text.
 */
package com.belvovio.comparison.internal.reflection.metadata;

import com.belvovio.comparison.internal.runtime.ApplicationException2;

public class TargetInvocationException extends ApplicationException2{
    public TargetInvocationException() {
        super("Exception has been thrown by the target of an invocation.");
    }

    public TargetInvocationException(Throwable e) {
        super("Exception has been thrown by the target of an invocation.", e);
    }

    public TargetInvocationException(String message, Throwable e) {
        super(message, e);
    }
}
