/*
 * Lets long-running code poll for a cancel request made through an InterruptionTokenSource, or
 * turn a pending request into OperationCanceledException. The shared NONE token has no source.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.exceptions.OperationCanceledException;

public class InterruptionToken implements IInterruptionToken {
    private static final InterruptionToken NONE = new InterruptionToken(null);

    private final InterruptionTokenSource source;

    public static InterruptionToken getNone() {
        return NONE;
    }

    InterruptionToken(InterruptionTokenSource source) {
        this.source = source;
    }

    public final boolean isInterruptionRequested() {
        // A token without a source, such as NONE, always answers false.
        return source != null && source.isInterruptionRequested();
    }

    public final void throwIfInterruptionRequested() {
        if (isInterruptionRequested()) {
            throwOperationCanceled();
        }
    }

    private void throwOperationCanceled() {
        throw new OperationCanceledException();
    }
}
