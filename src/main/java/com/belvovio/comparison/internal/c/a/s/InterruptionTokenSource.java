/*
 * Tracks interruption requests as a count; a request is reported once the count reaches one, and a
 * new source starts at zero.
 */
package com.belvovio.comparison.internal.c.a.s;

import java.util.concurrent.atomic.AtomicReference;

public class InterruptionTokenSource {
    private AtomicReference<Integer> interruptionCount = new AtomicReference<>(0);

    public final boolean isInterruptionRequested() {
        return interruptionCount.get() >= 1;
    }
}
