package com.belvovio.comparison.internal.threading2;

import com.belvovio.comparison.internal.core.common.imaging.internal.Exceptions.ArgumentNullException;

import java.util.Hashtable;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Process-wide table that maps objects to ReentrantLocks, so any object can be locked by key. An
 * entry stays only while its lock is held or awaited.
 */
public final class ObjectLockTable {
    /**
     * The locks.
     */
    private final static Hashtable<Object, LockEntry> lockTable =
            new Hashtable<Object, LockEntry>(20);

    /**
     * Acquires an exclusive lock on the specified object.
     * 
     * @param obj
     *            The object on which to acquire the monitor lock.
     * @exception ArgumentNullException
     *                if obj is null
     */
    public static void enter(Object obj) {
        if (obj == null) {
            throw new ArgumentNullException("obj");
        }

        try {
            while (true) {
                ReentrantLock lock;
                synchronized (lockTable) {
                    // An existing entry is reused, so nested enter calls by one thread raise the hold
                    // count of the same ReentrantLock.
                    if (lockTable.containsKey(obj)) {
                        lock = lockTable.get(obj).getLock();
                    } else {
                        // The new lock is acquired before it is put in the table, so the entry never
                        // appears unlocked.
                        lock = new ReentrantLock();

                        lock.lock();
                        lockTable.put(obj, new LockEntry(lock));
                        return;
                    }
                }
                lock.lock();
                synchronized (lockTable) {
                    LockEntry entry = lockTable.get(obj);
                    if (entry != null && entry.getLock() == lock) {
                        return;
                    }
                }
                lock.unlock();
            }
        } catch (IllegalMonitorStateException ex) {
            // IllegalMonitorStateException from the lock is reported as
            // SynchronizationLockException.
            throwUnsynchronized();
        }
    }

    /**
     * Releases an exclusive lock on the specified object.
     * 
     * @param obj
     *            The object on which to release the lock.
     * @exception SynchronizationLockException
     *                The caller is not the owner of the object monitor.
     * @exception ArgumentNullException
     *                if obj is null
     */
    public static void exit(Object obj) {
        if (obj == null) {
            throw new ArgumentNullException("obj");
        }

        try {
            synchronized (lockTable) {
                if (lockTable.containsKey(obj)) {
                    ReentrantLock lock = lockTable.get(obj).getLock();
                    // Only the owning thread may unlock. Any other caller, or an object with no
                    // entry, gets SynchronizationLockException.
                    if (lock.isHeldByCurrentThread()) {
                        lock.unlock();
                        // The entry is dropped once no hold remains and no thread is queued, so
                        // the table does not grow with objects that are no longer locked. A nested
                        // hold keeps it.
                        if (!lock.hasQueuedThreads() && !lock.isLocked()) {
                            lockTable.remove(obj);
                        }
                    } else {
                        // Current thread is not the owner
                        throwUnsynchronized();
                    }
                } else {
                    throwUnsynchronized();
                }
            }
        } catch (IllegalMonitorStateException ex) {
            throwUnsynchronized();
        }
    }

    /**
     * Utility method to throw the SynchronizationLockException.
     */
    private static void throwUnsynchronized() {
        throw new SynchronizationLockException("Object synchronization method was " +
           "called from an unsynchronized block of code.");
    }

    /**
     * Do not allow any instances of this class to be built.
     */
    private ObjectLockTable() {
    }
    
    /**
     * Pairs the mutex with a signal that starts not ready, with a count of 1.
     */
    private static class LockEntry {
        /**
         * Mutex lock.
         */
        private ReentrantLock lock;

        /**
         * Notification signal lock.
         */
        private SignalLock signal;

        private LockEntry(ReentrantLock lock) {
            this.lock = lock;
            this.signal = new SignalLock(false);
        }

        /**
         * Gets the value of the lock.
         *
         * @return the lock
         */
        public ReentrantLock getLock() {
            return lock;
        }

        private class SignalLock extends SignalBase {
            SignalLock(boolean isReady) {
                super(isReady, 1);
            }

            @Override
            public boolean setReady() {
                // Sets the flag, wakes one waiter on syncObj and counts the latch down, all under
                // syncObj. Always returns true.
                synchronized (syncObj) {
                    isReady = true;
                    syncObj.notify();
                    getCountDownLatch().countDown();
                    return true;
                }
            }
        }
    }
}
