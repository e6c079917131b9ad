/*
 * Mutex that one thread may acquire several times. waitOne takes or re-enters the lock and keeps a
 * count for each thread, and releaseLock lowers that count. When the count reaches zero, the lock
 * is freed and one waiter is woken. All state changes happen while holding lockObject, and each
 * acquire must be matched by a release on the same thread.
 */
package com.belvovio.comparison.internal.threading;

import com.belvovio.comparison.internal.external.vendor.compat.netlib.framework.system.InvalidOperationException2;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class ReentrantMutex extends WaitHandle {

    public ReentrantMutex() {
        this(false);

    }

    /**
     * With initiallyOwned, the constructing thread starts out holding the lock with a count of 1,
     * so it must call releaseLock once before another thread can take it.
     */
    public ReentrantMutex(boolean initiallyOwned) {
        this.initiallyOwned = initiallyOwned;
        this.ownerThread = Thread.currentThread();
        if (initiallyOwned) {
            recursionCounts.put(ownerThread, new AtomicInteger(1));
            locked = true;
        }
    }

    /**
     * Throws InvalidOperationException2 if the calling thread has no count or the lock is not
     * held. Example: after two waitOne calls the count is 2; the first release leaves 1 and the
     * lock still held, and the second removes the entry and notifies a waiter.
     */
    public void releaseLock() {
        synchronized (lockObject) {
            Thread thread = Thread.currentThread();
            if (!recursionCounts.containsKey(thread)) {
                throw new InvalidOperationException2();
            }
            AtomicInteger recursionCount = recursionCounts.get(thread);
            if (!locked) {
                throw new InvalidOperationException2();
            }
            if (recursionCount.get() > 0) {
                recursionCount.decrementAndGet();
            } else {
                throw new InvalidOperationException2();
            }
            if (recursionCount.get() == 0) {
                recursionCounts.remove(thread);
            }
            locked = recursionCount.get() > 0;
            if (!locked) {
                lockObject.notify();
            }
        }
    }

    /**
     * Blocks the current thread until the current WaitHandle receives a signal.
     *
     * @return true if the current instance receives a signal. If the current instance never
     * receives a signal, WaitOne never returns.
     */
    public boolean waitOne() {
        // A thread with no entry gets a count of 1. If another thread holds the lock, it waits
        // until a release clears locked.
        synchronized (lockObject) {
            Thread thread = Thread.currentThread();
            if (!recursionCounts.containsKey(thread)) {
                recursionCounts.put(thread, new AtomicInteger(1));
                if (locked) {
                    try {
                        while (locked) {
                            lockObject.wait();
                        }
                        locked = true;
                        ownerThread = thread;
                    } catch (InterruptedException e) {
                        // Drops the entry added above so an interrupted thread is not seen as
                        // holding a count.
                        recursionCounts.remove(thread);
                        throw new ThreadInterruptedException(e.getMessage());
                    }
                } else {
                    locked = true;
                    ownerThread = thread;
                }
            } else {
                // A thread that already has an entry raises its count on re-entry.
                recursionCounts.get(thread).incrementAndGet();
                if (locked) {
                    if (ownerThread != thread) {
                        try {
                            lockObject.wait();
                            locked = true;
                            ownerThread = thread;
                        } catch (InterruptedException e) {
                            throw new ThreadInterruptedException(e.getMessage());
                        }
                    }
                } else {
                    locked = true;
                    ownerThread = thread;
                }
            }
        }
        return true;
    }

    private static HashMap<String, ReentrantMutex> namedMutexes = new HashMap<String, ReentrantMutex>();
    private Object lockObject;
    private Thread ownerThread;
    private boolean initiallyOwned = false;
    private boolean locked = false;
    private HashMap<Thread, AtomicInteger> recursionCounts;
    private String name = null;

    {
        lockObject = new Object();
        recursionCounts = new HashMap<Thread, AtomicInteger>();
    }
}
