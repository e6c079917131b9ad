/*
 * A system exception with a fixed message for a synchronization call made from code that does not
 * hold the lock.
 */
package com.belvovio.comparison.internal.c.a.b.a.thread;

import com.belvovio.comparison.internal.runtime.SystemException;

public class SynchronizationLockException extends SystemException {

    public SynchronizationLockException() {
        super("Object synchronization method was called from an unsynchronized block of code.");
    }
}
