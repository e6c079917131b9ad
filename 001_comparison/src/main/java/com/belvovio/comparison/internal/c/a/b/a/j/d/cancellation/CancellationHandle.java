/*
 * Records a cancellation and wakes waiters: cancel() sets the flag, signals any registered event,
 * then notifies the owner callback with this handle.
 */
package com.belvovio.comparison.internal.c.a.b.a.j.d.cancellation;

import com.belvovio.comparison.internal.runtime.ArgsCallback;
import com.belvovio.comparison.internal.runtime.IMarker;
import com.belvovio.comparison.internal.c.a.b.a.thread.ManualResetEvent;

public class CancellationHandle implements IMarker {

    private boolean cancelled;
    private ManualResetEvent registration;
    private ArgsCallback owner;

    public void cancel() {
        synchronized (this) {
            this.cancelled = true;
            if (registration != null) {
                registration.set();
            }
        }

        // Runs after the synchronized block, so the owner callback executes without this handle's
        // lock held.
        if (owner != null) {
            owner.invoke(this);
        }
    }
}
