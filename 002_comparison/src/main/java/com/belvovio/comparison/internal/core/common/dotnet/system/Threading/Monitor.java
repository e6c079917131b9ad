package com.belvovio.comparison.internal.core.common.dotnet.system.Threading;

import com.belvovio.comparison.internal.core.common.dotnet.internal.Exceptions.ArgumentNullException;

import java.util.Hashtable;
import java.util.concurrent.locks.ReentrantLock;

public final class Monitor {
    /**
     * Maps each locked object to its ReentrantLock. Keys are matched by equals and hashCode, so
     * equal objects share one lock. exit removes an entry once nobody holds or waits for the lock.
     */
    private static final Hashtable<Object, LockEntry> lockTable = new Hashtable<>(20);

    /**
     * Acquires an exclusive lock on the specified object.
     *
     * @param obj The object on which to acquire the lock.
     */
    public static void enter(Object obj) {
        if (obj == null) throw new ArgumentNullException("obj");
        try {
            while (true) {
                ReentrantLock l;
                synchronized (lockTable) {
                    if (lockTable.containsKey(obj)) {
                        // The lock is reentrant: a thread may enter repeatedly and must exit once
                        // for each enter.
                        l = lockTable.get(obj).getLock();
                    } else {
                        // The first enter creates the lock already held by the caller before
                        // storing it, so no other thread can take it in between.
                        l = new ReentrantLock();
                        l.lock();
                        lockTable.put(obj, new LockEntry(l));
                        return;
                    }
                }
                // wait outside the table lock so that the owner can still exit
                l.lock();
                synchronized (lockTable) {
                    LockEntry entry = lockTable.get(obj);
                    if (entry != null && entry.getLock() == l) {
                        return;
                    }
                }
                // the entry was removed while waiting; try again
                l.unlock();
            }
        } catch (IllegalMonitorStateException e) {
            throwNotLocked();
        }
    }

    /**
     * Releases an exclusive lock on a specified object.
     *
     * @param obj An object that has been specified as the synchronization lock for a critical section of code.
     */
    public static void exit(Object obj) {
        if (obj == null) throw new ArgumentNullException("obj");

        try {
            synchronized (lockTable) {
                if (lockTable.containsKey(obj)) {
                    LockEntry entry = lockTable.get(obj);
                    ReentrantLock l = entry.getLock();
                    // Only the holding thread may exit. Any other thread, or an object never
                    // entered, gets SynchronizationLockException.
                    if (l.isHeldByCurrentThread()) {
                        l.unlock();
                        // The entry is dropped only when the lock is fully released and has no
                        // queued threads. A reentrant holder still at depth above zero keeps it.
                        if (!l.hasQueuedThreads() && !l.isLocked()) {
                            lockTable.remove(obj);
                        }
                    } else {
                        throwNotLocked();
                    }
                } else {
                    throwNotLocked();
                }
            }
        } catch (IllegalMonitorStateException e) {
            throwNotLocked();
        }
    }

    private static void throwNotLocked() {
        throw new SynchronizationLockException("Object synchronization method was called from an unsynchronized block of code.");
    }

    private Monitor() {
        // " This class provides a set of static(Shared In VB) methods and
        // "   properties that provide support for monitors on managed objects.
    }

    /**
     * A class to hold the data for an entry in our lockTable
     */
    private static class LockEntry {
        private ReentrantLock lock;
        private SignalEvent signal;

        private LockEntry(ReentrantLock lock) {
            this.lock = lock;
            signal = new SignalEvent(false);
        }

        public ReentrantLock getLock() {
            return lock;
        }

        private class SignalEvent extends EventWaitHandle {
            SignalEvent(boolean initialState) {
                super(initialState, 1);
            }

            /**
             * Wakes a single waiter with notify, unlike EventWaitHandle.set, which wakes them all.
             */
            @Override
            public boolean set() {
                synchronized (syncObj) {
                    isReady = true;
                    syncObj.notify();
                    getCountDownLatch().countDown();
                }
                return true;
            }

        }
    }
}
