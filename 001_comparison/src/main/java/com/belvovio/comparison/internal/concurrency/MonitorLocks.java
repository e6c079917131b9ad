package com.belvovio.comparison.internal.concurrency;

import com.belvovio.comparison.internal.imaging.core.exceptions.ArgumentNullException2;

import java.util.Hashtable;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 
 * This class provides a set of methods that you can use to synchronize access
 * to a given object. This class cannot be inherited.
 */
public final class MonitorLocks {
	/**
	 * The Constant locks.
	 */
	private static final Hashtable<Object, LockEntry> locks = new Hashtable<Object, LockEntry>(20);

	/**
	 * Grabs exclusive lock on the object
	 * @param obj
	 */
	public static void enter(Object obj) {
		// Keys use the object's equals and hashCode, so equal objects share one lock. A null obj
		// throws ArgumentNullException2.
		try {
			if (null == obj)
				throw new ArgumentNullException2("obj");

			// With no entry, a new lock is taken and registered while the table is held, so no
			// other thread can claim it first.
			while (true) {
				ReentrantLock lock;
				synchronized (locks) {
					if (locks.containsKey(obj)) {
						lock = locks.get(obj).getLock();
					} else {
						lock = new ReentrantLock();
						lock.lock();
						locks.put(obj, new LockEntry(lock));
						return;
					}
				}

				// wait outside the table lock so that the owner can still exit
				lock.lock();
				synchronized (locks) {
					LockEntry entry = locks.get(obj);
					// While this thread waited, exit may have removed the entry and another thread
					// may have registered a new lock. Only the registered lock counts.
					if (entry != null && entry.getLock() == lock) {
						return;
					}
				}
				// the entry was removed while waiting; try again
				lock.unlock();
			}

		} catch (IllegalMonitorStateException e) {
			// IllegalMonitorStateException is reported as UnsupportedError.
			throwNotOwned();
		}
	}

	/**
	 * Releases an exclusive lock on the object
	 * @param obj
	 */
	public static void exit(Object obj) {
		try {
			if (null == obj)
				throw new ArgumentNullException2("obj");
			synchronized (locks) {
				if (locks.containsKey(obj)) {
					ReentrantLock lock = locks.get(obj).getLock();
					// Only the holding thread may exit. An unknown object also raises
					// UnsupportedError.
					if (lock.isHeldByCurrentThread()) {
						lock.unlock();
						// The entry is dropped only when the lock is fully released and no thread
						// is queued. Otherwise a waiter would hold a lock no longer in the table.
						if (!lock.hasQueuedThreads() && !lock.isLocked()) {
							locks.remove(obj);
						}
					} else {
						throwNotOwned();
					}
				} else {
					throwNotOwned();
				}
			}

		} catch (IllegalMonitorStateException e) {
			throwNotOwned();
		}
	}

	/**
	 * Throws when a synchronization method is called from an unsynchronized
	 * block of code
	 */
	private static void throwNotOwned() {
		throw new UnsupportedError("Object synchronization method was called from an unsynchronized block of code.");
	}

	/**
	 * Prevents a default instance of the Monitor class from being created.
	 */
	private MonitorLocks() {
	}

	/**
	 * Target object for monitor lock
	 */
	private static class LockEntry {
		/**
		 * The ReentrantLock object
		 */
		private ReentrantLock lock;

		/**
		 * The Lock entry event.
		 */
		@SuppressWarnings("unused")
		private LockEntryEvent event;

		/**
		 * Initializes a new instance of the LockEntry class.
		 *
		 * @param reentrantLock
		 *            The reentrant lock.
		 */
		private LockEntry(ReentrantLock reentrantLock) {
			this.lock = reentrantLock;
			// Created unset in manual mode.
			this.event = new LockEntryEvent(false);
		}

		/**
		 * Gets the reentrant lock.
		 *
		 * @return the reentrant lock
		 */
		public ReentrantLock getLock() {
			return this.lock;
		}

		/**
		 * The Class LockEntryEvent.
		 */
		private class LockEntryEvent extends ManualResetEvent {

			/**
			 * Instantiates a new lock entry event.
			 *
			 * @param isSet
			 *            true if it is signaled; otherwise, false.
			 */
			LockEntryEvent(boolean isSet) {
				super(isSet, 1);
			}

			/**
			 * Sets the state of the event to signaled (true), which wakes one
			 * thread waiting on the event.
			 */
			@Override
			public boolean set() {
				synchronized (this.syncLock) {
					isReady = true;
					// notify wakes only one waiter, unlike ManualResetEvent.set.
					syncLock.notify();
					this.getCountDownLatch().countDown();
				}
				return true;
			}

		}
	}
}
