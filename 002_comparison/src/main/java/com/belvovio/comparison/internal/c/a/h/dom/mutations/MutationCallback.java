package com.belvovio.comparison.internal.c.a.h.dom.mutations;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.MulticastDelegate;

/**
 * The MutationCallback class.
 *
 */
public abstract class MutationCallback extends MulticastDelegate {
    /**
     * Invokes the specified records and observer.
     *
     * @param records  The records.
     * @param observer The observer.
     */
    public abstract void invoke(Iterable<MutationRecord> records, MutationObserver observer);
}
