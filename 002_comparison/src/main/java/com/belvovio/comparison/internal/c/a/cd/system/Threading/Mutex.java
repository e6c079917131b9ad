/*
 * Reentrant lock built on one private monitor object and a per-thread hold count. waitOne blocks
 * until the lock is free and then records the caller as owner; when the owner calls it again, only
 * its count rises. releaseMutex lowers the caller's count, and when the count reaches zero it
 * marks the lock free and wakes one waiter. Every read or write of owner, locked and holdCounts
 * happens inside synchronized (monitor).
 */
package com.belvovio.comparison.internal.c.a.cd.system.Threading;

import com.belvovio.comparison.internal.c.a.cd.internal.Exceptions.ApplicationException;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class Mutex extends WaitHandle{
    private boolean initiallyOwned = false;
    private String name = null;
    private java.lang.Thread owner;
    private static HashMap<String, Mutex> namedMutexes = new HashMap<String, Mutex>();
    private boolean locked = false;
    private Object monitor = new Object();
    /**
     * Maps each thread that holds this mutex, or is blocked in waitOne for it, to its number of
     * unreleased acquisitions.
     */
    private HashMap<java.lang.Thread, AtomicInteger> holdCounts = new HashMap<java.lang.Thread, AtomicInteger>();


    public Mutex() 
    {
        this(false);
    }

    public Mutex(boolean initiallyOwned) 
    {
        this.initiallyOwned = initiallyOwned;
        // Records the creating thread as owner; unless initiallyOwned, locked is still false, so no
        // thread holds the mutex until waitOne.
        this.owner = java.lang.Thread.currentThread();
        // An initially owned mutex starts locked with the creator's count at 1, so the creator
        // must call releaseMutex once before another thread can enter.
        if (initiallyOwned)
        {
            holdCounts.put(owner, new AtomicInteger(1));
            locked = true;
        }
    }


    public void releaseMutex() 
    {
        synchronized (monitor) 
        {
            java.lang.Thread currentThread = java.lang.Thread.currentThread();
            // A caller with no hold entry, a mutex that is not locked, or a zero count each lead
            // to ApplicationException.
            if (holdCounts.containsKey(currentThread)) 
            {
                AtomicInteger holdCount = holdCounts.get(currentThread);
                if (locked) 
                {
                    if (holdCount.get() > 0) 
                    {
                        holdCount.decrementAndGet();
                        if (holdCount.get() == 0) {
                            holdCounts.remove(currentThread);
                        }

                        // Example: a thread that called waitOne twice has count 2. The first
                        // release leaves 1 and the lock held; the second removes its entry, clears
                        // locked and notifies one thread blocked in waitOne.
                        locked = (holdCount.get() > 0);
                        if (!locked) 
                        {
                            monitor.notify();
                        }
                    } 
                    else 
                    {
                        throw new ApplicationException();
                    }
                } 
                else 
                {
                    throw new ApplicationException();
                }
            } else 
            {
                throw new ApplicationException();
            }
        }
    }

    @Override
    public boolean waitOne()
    {
        synchronized (monitor) 
        {
            java.lang.Thread currentThread = java.lang.Thread.currentThread();
            if (holdCounts.containsKey(currentThread)) 
            {
                holdCounts.get(currentThread).incrementAndGet();
                if (this.locked) 
                {
                    if (this.owner != currentThread) 
                    {
                        try 
                        {
                            monitor.wait();
                            this.locked = true;
                            this.owner = currentThread;
                        } 
                        catch (InterruptedException e) 
                        {
                            throw new ThreadInterruptedException(e.getMessage());
                        }
                    }
                } 
                else 
                {
                    this.locked = true;
                    this.owner = currentThread;
                }
            } 
            else 
            {
                holdCounts.put(currentThread, new AtomicInteger(1));
                if (this.locked) 
                {
                    try 
                    {
                        // Looping re-checks locked after each wake-up, since another thread may
                        // take the lock before the woken one regains the monitor, and wait can
                        // return spuriously.
                        while (this.locked)
                        {
                            monitor.wait();
                        }
                        this.locked = true;
                        this.owner = currentThread;
                    } 
                    catch (InterruptedException e) 
                    {
                        // On interruption the entry added above is removed, so the abandoned wait
                        // does not count as a hold.
                        holdCounts.remove(currentThread);
                        throw new ThreadInterruptedException(e.getMessage());
                    }
                } 
                else 
                {
                    this.locked = true;
                    this.owner = currentThread;
                }
            }
        }
        return true;
    }
}
