/*
 * A reentrant wait handle: waitOne blocks until no other thread holds it, then makes the caller
 * the owner. ownerCounts records per thread how many times it has entered. All fields except the
 * static namedHandles map are changed only while lockObject is held, and waiters block on
 * lockObject's monitor.
 */
package com.belvovio.comparison.internal.c.a.b.a.thread;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class RecursiveWaitHandle extends WaitHandle {
    private boolean initiallyOwned = false;
    private String name = null;

    private Thread owner;
    private static HashMap<String, RecursiveWaitHandle> namedHandles = new HashMap<String, RecursiveWaitHandle>();

    private boolean locked = false;

    private Object lockObject = new Object();
    private HashMap<Thread, AtomicInteger> ownerCounts = new HashMap<Thread, AtomicInteger>();

    public RecursiveWaitHandle() {
        this(false);
    }

    public RecursiveWaitHandle(boolean owned) {
        initiallyOwned = owned;
        // Unless owned is set, only owner is set here. locked stays false, so the first waitOne
        // from any thread takes the handle at once.
        owner = Thread.currentThread();
        if (owned) {
            // A count of 1 lets the creator call waitOne without blocking; that call raises its
            // count to 2.
            ownerCounts.put(owner, new AtomicInteger(1));
            locked = true;
        }
    }

    @Override
    public boolean waitOne() {
        synchronized (lockObject) {
            Thread thread = Thread.currentThread();
            // For a thread already counted, the count rises before any wait. If another thread
            // holds the handle, the caller waits for a single notify rather than looping on
            // locked, then takes ownership. If the caller holds it already, only the count
            // changes.
            if (ownerCounts.containsKey(thread)) {
                ownerCounts.get(thread).incrementAndGet();
                if (locked) {
                    if (owner != thread) {
                        try {
                            lockObject.wait();
                            locked = true;
                            owner = thread;
                        } catch (InterruptedException ex) {
                            throw new ThreadInterruptedException(ex.getMessage());
                        }
                    }
                } else {
                    locked = true;
                    owner = thread;
                }
            } else {
                // A new thread is counted at 1 before waiting and loops until locked is false. For
                // example, while A holds the handle, B waits here and then becomes owner. On
                // interrupt, B's entry is removed, so a later call treats it as new again.
                ownerCounts.put(thread,new AtomicInteger(1));
                if (locked) {
                    try {
                        while (locked) {
                            lockObject.wait();
                        }
                        locked = true;
                        owner = thread;
                    } catch (InterruptedException ex) {
                        ownerCounts.remove(thread);
                        throw new ThreadInterruptedException(ex.getMessage());
                    }
                } else {
                    locked = true;
                    owner = thread;
                }
            }
        }
        // Always returns true, since no timeout path exists.
        return true;
    }
}
