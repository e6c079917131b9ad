/*
 * Provides a reentrant lock on a private monitor: waitOne takes ownership, waiting while another
 * thread owns it, and release undoes one acquisition. A per-thread counter map holds each thread's
 * depth, and when the releasing thread's count reaches zero, ownership ends and one waiter is
 * woken.
 */
package com.belvovio.comparison.internal.concurrency;

import com.belvovio.comparison.internal.imaging.core.exceptions.ButtonRecordData;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 
 * Recursive wait handle
 */
public class RecursiveWaitHandle extends WaitHandle {

	private boolean shared = false;
	private String name = null;
	private Thread owner;

	private static HashMap<String, RecursiveWaitHandle> registry = new HashMap<String, RecursiveWaitHandle>();

	//local objects used by internal implementation
	private boolean owned = false;
	private Object monitor = new Object();
	/**
	 * Depth per thread; a new caller's entry is added before it waits and removed when its count
	 * reaches zero.
	 */
	private HashMap<Thread, AtomicInteger> counts = new HashMap<Thread, AtomicInteger>();

	public RecursiveWaitHandle() {
		this(false);
	}

	public RecursiveWaitHandle(boolean shared) {
		this.shared = shared;
		this.owner = Thread.currentThread();
	}

	public void release() {
		synchronized (monitor) {
			Thread currentThread = Thread.currentThread();
			if (!counts.containsKey(currentThread)) {
				throw new ButtonRecordData();
			}

			AtomicInteger count = counts.get(currentThread);
			if (!owned) {
				throw new ButtonRecordData();
			}
			if (count.get() <= 0) {
				throw new ButtonRecordData();
			}
			// Example: after two waitOne calls the count is 2; one release leaves 1 and keeps
			// ownership, and a second release removes the entry and wakes one waiter.
			count.decrementAndGet();
			if (count.get() == 0) {
				counts.remove(currentThread);
			}

			owned = count.get() > 0;
			if (!owned) {
				monitor.notify();
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.belvovio.comparison.internal.concurrency.WaitHandle#waitOne()
	 */
	@Override
	public boolean waitOne() {
		synchronized (monitor) {
			Thread currentThread = Thread.currentThread();
			if (counts.containsKey(currentThread)) {
				counts.get(currentThread).incrementAndGet();
				if (owned) {
					if (owner != currentThread) {						
						try {
							monitor.wait();
							owned = true;
							owner = currentThread;
						} catch (InterruptedException ie) {
							throw new ThreadInterruptedError(ie.getMessage());
						}
					}
				} else {
					owned = true;
					owner = currentThread;
				}
			} else {
				counts.put(currentThread, new AtomicInteger(1));
				if (owned) {

					try {
						// Re-checking owned keeps a woken thread waiting if the handle was taken
						// again.
						while (owned) {
							monitor.wait();
						}
						owned = true;
						owner = currentThread;
					} catch (InterruptedException ie) {
						// An interrupted waiter drops its entry so the failed acquisition is not
						// counted.
						counts.remove(currentThread);
						throw new ThreadInterruptedError(ie.getMessage());
					}
				} else {
					owned = true;
					owner = currentThread;
				}
			}
		}

		return true;
	}


}
