/*
 * Lets one thread at a time hold the gate and counts nested holds per thread. waitOne blocks on a
 * shared monitor until the gate is unlocked, then marks it locked and records the caller as owner.
 * release undoes one hold; when the caller's count reaches zero it unlocks the gate and wakes one
 * waiter. Every read and change of locked, ownerThread and holdCounts happens inside
 * synchronized(monitor).
 */
package com.belvovio.comparison.internal.threading2;

import com.belvovio.comparison.internal.core.common.imaging.internal.Exceptions.ApplicationException;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Reentrant synchronization gate held by one thread at a time.
 *
 */
public class ManualResetGate extends WaitHandle {
    private boolean recursive = false;
    private String ownerName = null;
    private Thread ownerThread;
    private static HashMap<String, ManualResetGate> namedGates =
            new HashMap<String, ManualResetGate>();
    private boolean locked = false;
    /**
     * Guards all gate state and is the object that waiters block on.
     */
    private Object monitor = new Object();
    /**
     * Number of outstanding waitOne calls for each thread; the entry is removed when release
     * brings it to zero.
     */
    private HashMap<Thread, AtomicInteger> holdCounts =
            new HashMap<Thread, AtomicInteger>();
    
    public ManualResetGate() {
        this(false);
    }
    
    public ManualResetGate(boolean allowRecursion) {
        recursive = allowRecursion;
        ownerThread = Thread.currentThread();
    }
    
    /**
     * For example, after two waitOne calls the first release leaves the count at 1 and the gate
     * locked, and the second removes the entry, clears locked and notifies one waiter. Calling
     * without a held count throws ApplicationException.
     */
    public void release() {
        synchronized(monitor) {
            Thread currThread = Thread.currentThread();
            if (!holdCounts.containsKey(currThread))
                throw new ApplicationException();
            
            AtomicInteger hldCount  = holdCounts.get(currThread);
            if (!locked)
                throw new ApplicationException();
            
            if (hldCount.get() <= 0)
                throw new ApplicationException();
            
            hldCount.decrementAndGet();
            
            if (hldCount.get() == 0)
                holdCounts.remove(currThread);
            
            locked = (hldCount.get() > 0);
            
            if (!locked) monitor.notify();
        }
    }
    
    @Override
    public boolean waitOne() {
        synchronized (monitor) {
            Thread currThread = Thread.currentThread();
            if (holdCounts.containsKey(currThread)) {
                AtomicInteger hldCount = holdCounts.get(currThread);
                hldCount.incrementAndGet();
                
                if (locked) {
                    if (ownerThread != currThread) {
                        try {
                            monitor.wait();
                            
                            locked = true;
                            ownerThread = currThread;
                            
                        } catch (InterruptedException e) {
                            throw new ThreadInterruptedWrapper(e.getMessage());
                        }
                    }
                } else {
                    locked = true;
                    ownerThread = currThread;
                }
            } else {
                // A first-time caller records its hold before waiting, and the entry is dropped
                // again if the wait is interrupted.
                holdCounts.put(currThread, new AtomicInteger(1));
                
                if (locked) {
                    // Rechecks locked after every wake-up, since another thread may have taken the
                    // gate first.
                    try {
                        while (locked) monitor.wait();
                        
                        locked = true;
                        ownerThread = currThread;
                    } catch (InterruptedException e) {
                        holdCounts.remove(currThread);
                        throw new ThreadInterruptedWrapper(e.getMessage());
                    }
                } else {
                    locked = true;
                    ownerThread = currThread;
                }
            }
        }
        
        return true;
    }
}
