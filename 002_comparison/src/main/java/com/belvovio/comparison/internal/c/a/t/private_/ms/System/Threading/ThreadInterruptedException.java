/*
 * A SystemException subtype: the no-argument constructor supplies a fixed default message, and the
 * other passes the caller's message through unchanged.
 */
package com.belvovio.comparison.internal.c.a.t.private_.ms.System.Threading;

import com.belvovio.comparison.internal.c.a.t.private_.ms.System.SystemException;

public class ThreadInterruptedException extends SystemException {
    public ThreadInterruptedException() {
        super("Thread interrupted");
    }

    public ThreadInterruptedException(String message) {
        super(message);
    }
}
