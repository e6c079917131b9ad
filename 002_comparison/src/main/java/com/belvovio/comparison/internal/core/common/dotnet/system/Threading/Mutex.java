package com.belvovio.comparison.internal.core.common.dotnet.system.Threading;

import com.belvovio.comparison.internal.core.common.dotnet.internal.Exceptions.ApplicationException;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Implements Mutex.
 *
 */
public class Mutex extends WaitHandle {


    private boolean initiallyOwned = false;
    private String name = null;

    private java.lang.Thread owner;
    private static HashMap<String, Mutex> namedMutexes = new HashMap<>();
    private boolean locked = false;

    private Object monitor = new Object();

    /**
     * Per-thread count of waitOne calls not yet matched by releaseMutex. The entry is removed when
     * the count reaches zero.
     */
    private HashMap<java.lang.Thread, AtomicInteger> holdCounts = new HashMap<>();



    /**
     * Initializes a new instance of the Mutex class.
     */
    public Mutex() {
        this(false);
    }

    /**
     * Initializes a new instance of the Mutex class with the given initial ownership state.
     *
     * @param initiallyOwned whether the calling thread should initially own the mutex
     */
    public Mutex(boolean initiallyOwned) {
        this.initiallyOwned = initiallyOwned;
        // owner becomes the constructing thread even when initiallyOwned is false. Then locked
        // stays false, so the first waitOne from any thread acquires without waiting.
        owner = java.lang.Thread.currentThread();
        if (initiallyOwned) {
            holdCounts.put(owner, new AtomicInteger(1));
            locked = true;
        }
    }

    /**
     * Releases the mutex once. Each successful waitOne call by a thread must be matched by a releaseMutex call from that thread.
     */
    public void releaseMutex() {
        // Throws ApplicationException if the calling thread has no entry, the mutex is not locked,
        // or the count is already zero.
        synchronized (monitor) {

            java.lang.Thread releasingThread = java.lang.Thread.currentThread();
            if (!holdCounts.containsKey(releasingThread)) {
                throw new ApplicationException();
            }

            AtomicInteger cnt = holdCounts.get(releasingThread);
            if (!locked) {
                throw new ApplicationException();
            }
            if (cnt.get() <= 0) {
                throw new ApplicationException();
            }

            cnt.decrementAndGet();

            // Removing the entry at zero sends this thread's next waitOne down the first-acquire
            // path.
            if (cnt.get() == 0)
                holdCounts.remove(releasingThread);

            // locked follows the releasing thread's count: going from 2 to 1 keeps it locked,
            // while going from 1 to 0 unlocks it and notifies one waiter.
            locked = (cnt.get() > 0);

            if (!locked)
                monitor.notify();
        }
    }


    /**
     * Blocks the current thread until it acquires the mutex.
     *
     * @return A Boolean that is always true.
     */
    @Override
    public boolean waitOne() {
        // A repeat call by the owning thread only raises its count and returns. Other threads wait
        // on monitor until a release notifies them.
        synchronized (monitor) {
            java.lang.Thread currentThread = java.lang.Thread.currentThread();

            if (holdCounts.containsKey(currentThread)) {
                AtomicInteger cnt = holdCounts.get(currentThread);
                cnt.incrementAndGet();
                if (locked) {
                    if (owner != currentThread) {
                    try {
                        monitor.wait();
                        locked = true;
                        owner = currentThread;
                    } catch (InterruptedException e) {
                        // An interrupt during the wait is rethrown as ThreadInterruptedException.
                        throw new ThreadInterruptedException(e.getMessage());
                    }
                    }
                } else {
                    locked = true;
                    owner = currentThread;
                }
            } else {
                holdCounts.put(currentThread, new AtomicInteger(1));
                if (locked) {
                    try {
                        while (locked) {
                            monitor.wait();
                        }
                        locked = true;
                        owner = currentThread;
                    } catch (InterruptedException e) {
                        holdCounts.remove(currentThread);
                        throw new ThreadInterruptedException(e.getMessage());
                    }
                } else {
                    locked = true;
                    owner = currentThread;
                }
            }
        }

        // There is no timeout, so this returns only true or throws.
        return true;
    }

}
