/*
 * Emulates object monitors with one ReentrantLock per object, kept in a static table keyed by that
 * object. tryEnter creates and takes a fresh lock when the table has none; otherwise it counts
 * itself as a waiter, waits outside the table lock and uncounts itself afterwards. exit unlocks
 * and drops the entry once nobody holds, queues for or waits on it, and throws
 * SynchronizationLockException unless called by the thread holding the lock. All table reads and
 * writes happen while synchronized on the table.
 */
package com.belvovio.comparison.internal.c.a.e.system.threading;

import com.belvovio.comparison.internal.core.runtime.dotnet.system.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.exceptions.SynchronizationLockException;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.exceptions.ThreadInterruptedException;

import java.util.Hashtable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public class Monitor {

    /**
     * Hashtable compares keys with equals and hashCode, so two equal objects share one lock.
     */
    private static final Hashtable<Object, LockEntry> lockTable = new Hashtable<Object, LockEntry>(20);

    /**
     * Holds the reentrant lock of one object and a wait handle
     */
    private static class LockEntry {
        private ReentrantLock lock;
        private SingleWaitHandle signal;
        /**
         * Counts threads inside tryEnter between leaving the table lock and finishing their wait;
         * a nonzero count keeps exit from removing the entry.
         */
        private int waiters; // guarded by lockTable

        private LockEntry(ReentrantLock lock) {
            this.lock = lock;
            this.signal = new SingleWaitHandle(false);
        }

        public ReentrantLock getLock() {
            return lock;
        }

        private class SingleWaitHandle extends EventWaitHandle {
            SingleWaitHandle(boolean signaled) {
                super(signaled, 1);
            }

            /**
             * Wakes a single thread rather than all of them, unlike EventWaitHandle.set, while
             * still counting down the latch.
             */
            @Override
            public boolean set() {
                synchronized (this.syncObj) {
                    this.isReady = true;
                    this.syncObj.notify(); // note - one waiter only!
                    getLatch().countDown();
                    return true;
                }
            }
        }
    }

    public static void exit(Object obj) {
        if (obj == null) {
            throw new ArgumentNullException("obj");
        }
        try {
            synchronized (lockTable) {
                if (lockTable.containsKey(obj)) {
                    ReentrantLock lock = lockTable.get(obj).getLock();
                    // A thread that does not hold the lock gets SynchronizationLockException
                    // instead of the IllegalMonitorStateException that unlock would raise.
                    if (lock.isHeldByCurrentThread()) {
                        lock.unlock();

                        // if no-one is owning or waiting for this lock, clean up resources
                        if (!lock.hasQueuedThreads() && !lock.isLocked() && lockTable.get(obj).waiters == 0) {
                            lockTable.remove(obj);
                        }
                    } else {
                        throwUnsynchronized();
                    }
                } else {
                    throwUnsynchronized();
                }
            }
        } catch (IllegalMonitorStateException ie) {
            throwUnsynchronized();
        }
    }

    private static void throwUnsynchronized() {
        throw new SynchronizationLockException("Object synchronization method "
                + "was called from an unsynchronized block of code.");
    }

    /**
     * timeout is in milliseconds, and values below -1 are rejected. The table is not held while
     * waiting for an existing lock.
     */
    public static boolean tryEnter(Object obj, int timeout) {
        if (obj == null) {
            throw new ArgumentNullException("obj");
        }

        if (timeout < -1) {
            throw new ArgumentOutOfRangeException("timeout");
        }

        try {
            LockEntry entry;
            synchronized (lockTable) {
                entry = lockTable.get(obj);
                if (entry != null) {
                    // Counted while still holding the table lock, so a concurrent exit cannot
                    // remove this entry before this thread starts waiting.
                    entry.waiters++;
                } else {
                    ReentrantLock lock = new ReentrantLock();
                    // No other thread can see this new lock yet, so tryLock succeeds at once
                    // whatever the timeout.
                    boolean flag = lock.tryLock(timeout, TimeUnit.MILLISECONDS);
                    lockTable.put(obj, new LockEntry(lock));
                    return flag;
                }
            }
            boolean acquired = false;
            try {
                // -1 waits without limit but can be interrupted; 0 makes tryLock give up at once
                // if the lock is held.
                if (timeout == -1) {
                    entry.getLock().lockInterruptibly();
                    acquired = true;
                } else {
                    acquired = entry.getLock().tryLock(timeout, TimeUnit.MILLISECONDS);
                }
                return acquired;
            } finally {
                synchronized (lockTable) {
                    entry.waiters--;
                    ReentrantLock lock = entry.getLock();
                    // The identity check stops this cleanup from removing a newer entry that
                    // replaced this one for the same object; a thread that acquired the lock
                    // leaves the entry for exit to remove.
                    if (!acquired && entry.waiters == 0 && !lock.hasQueuedThreads() && !lock.isLocked()
                            && lockTable.get(obj) == entry) {
                        lockTable.remove(obj);
                    }
                }
            }
        } catch (IllegalMonitorStateException e) {
            throw new SynchronizationLockException(e.getMessage());
        } catch (InterruptedException e) {
            throw new ThreadInterruptedException(e.getMessage());
        }
    }
}
