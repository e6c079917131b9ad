/*
 * Reentrant mutex built on one private monitor object. holdCounts tracks how many times each
 * thread has acquired it, locked records whether it is held, and owner is the last acquirer.
 * waitOne raises the caller's count and makes a new thread wait on lock until locked clears.
 * releaseMutex lowers the count; at zero it clears locked and wakes one waiter. Each acquire needs
 * a matching release on the same thread.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Threading;

import com.belvovio.comparison.internal.vendor.platform.runtime.internal.ms.System.ApplicationException;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class Mutex extends WaitHandle {

  private boolean owned = false;
  private String name = null;
  private java.lang.Thread owner;
  private static HashMap<String, Mutex> namedMutexes = new HashMap<String, Mutex>();
  private boolean locked = false;
  private Object lock = new Object();
  /**
   * A new thread is added with count 1 before it waits, and is removed when its count reaches
   * zero.
   */
  private HashMap<java.lang.Thread, AtomicInteger> holdCounts = new HashMap<java.lang.Thread, AtomicInteger>();

  public Mutex() {
    this(false);
  }

  /**
   * Records the creating thread as owner; when initiallyOwned, that thread holds the mutex with a
   * count of 1.
   */
  public Mutex(boolean initiallyOwned) {
    owned = initiallyOwned;
    owner = java.lang.Thread.currentThread();
    if (initiallyOwned) {
      holdCounts.put(owner, new AtomicInteger(1));
      locked = true;
    }
  }

  public void releaseMutex() {
    synchronized (lock) {
      java.lang.Thread currentThread = java.lang.Thread.currentThread();

      // Releasing from a thread with no recorded acquisitions throws ApplicationException.
      if (!holdCounts.containsKey(currentThread)) {
        throw new ApplicationException();
      }

      AtomicInteger holdCount = holdCounts.get(currentThread);
      if (!locked) {
        throw new ApplicationException();
      }

      if (holdCount.get() <= 0) {
        throw new ApplicationException();
      }

      holdCount.decrementAndGet();

      if (holdCount.get() == 0) {
        holdCounts.remove(currentThread);
      }

      // Example: a thread that acquired twice has count 2; its first release leaves 1 and locked
      // true, and its second removes the thread, clears locked and notifies one waiter.
      this.locked = holdCount.get() > 0;

      if (!this.locked) {
        lock.notify();
      }
    }
  }

  @Override
  public boolean waitOne() {
    AtomicInteger counter;

    synchronized (lock) {
      java.lang.Thread currentThread = java.lang.Thread.currentThread();

      // Re-entry raises the count without waiting when the caller is the owner.
      if (holdCounts.containsKey(currentThread)) {
        counter = holdCounts.get(currentThread);
        counter.incrementAndGet();

        if (locked) {
          if (owner != currentThread) {
            try {
              lock.wait();
              this.locked = true;
              this.owner = currentThread;
            } catch (InterruptedException e) {
              throw new ThreadInterruptedException(e.getMessage());
            }
          }
        } else {
          this.locked = true;
          this.owner = currentThread;
        }
      } else {
        counter = new AtomicInteger(1);
        holdCounts.put(currentThread, counter);

        if (locked) {
          try {
            // The loop waits again after a spurious wakeup, or when another thread takes the mutex
            // first.
            while (locked) {
              lock.wait();
            }
            this.locked = true;
            this.owner = currentThread;
          } catch (InterruptedException e) {
            // An interrupted first-time caller is unregistered before ThreadInterruptedException
            // is thrown.
            holdCounts.remove(currentThread);
            throw new ThreadInterruptedException(e.getMessage());
          }
        } else {
          this.locked = true;
          this.owner = currentThread;
        }
      }
    }

    return true;
  }

}
