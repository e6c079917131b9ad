package com.belvovio.comparison.internal.c.a.t.private_.ms.System;

/**
 * Exception that is thrown in a thread upon cancellation of an operation that
 * the thread was executing.
 */
public class OperationCanceledException extends SystemException {

    /**
     * Only a default constructor exists, so the message is always this fixed text.
     */
    public OperationCanceledException() {
        super("The operation was canceled.");
    }
}
