package com.belvovio.comparison.internal.c.a.cd.system.Threading;

import com.belvovio.comparison.internal.c.a.cd.internal.Exceptions.ArgumentNullException;

import java.util.Hashtable;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Provides synchronization of threads using Monitors.
 * 
 */
public final class Monitor
{
	/**
	 * Keys are compared with equals and hashCode, so two equal objects share one lock. exit
	 * removes an entry once no thread holds or waits for the lock.
	 */
	private static final Hashtable<Object, LockEntry> lockTable = new Hashtable<Object, LockEntry>(20);

	private static class LockEntry
	{
		private ReentrantLock lock; 		
		private SignalEvent event;			
		
		private LockEntry(ReentrantLock lock)
		{
			this.lock = lock;
			this.event = new SignalEvent(false);
		}

		public ReentrantLock getLock() {
			return this.lock;
		}
		
		
		/**
		 * Overrides set to call notify, so a set wakes only one waiting thread instead of all of
		 * them.
		 */
		private class SignalEvent extends EventWaitHandle
		{
			SignalEvent(boolean initial)
			{
				super(initial, 1);
			}
			
			/**
			 * Sets a thread event to a signaled state, waking a single waiting thread.
			 * 
			 * @return Returns true if the EventWaitHandle was set successfully, otherwise false is returned.
			 */
			@Override
			public boolean set() {
				synchronized (syncObj) {
					this.isReady = true;
					syncObj.notify();
					getCountDownLatch().countDown();
				}
				return true;
			}
		}
	}	
	
	/**
	 * Acquires an exclusive lock on the specified object.
	 * 
	 * @param obj Specifies the object to lock.
	 */
	public static void enter(Object obj)
	{
		if (obj == null)
			throw new ArgumentNullException("obj");
		
		try
		{
			while (true)
			{
				ReentrantLock _lock;
				synchronized (lockTable) 
				{
					if (lockTable.containsKey(obj))
					{
						_lock = lockTable.get(obj).getLock();
					}
					else
					{
						// Locked before it is stored; the check and the insert both run under
						// lockTable, so two threads cannot each create a lock for the same key.
						_lock = new ReentrantLock();
						_lock.lock();
						
						lockTable.put(obj, new LockEntry(_lock));
						return;
					}
				}
				// wait outside the table lock so that the owner can still exit
				_lock.lock();
				synchronized (lockTable)
				{
					LockEntry entry = lockTable.get(obj);
					if (entry != null && entry.getLock() == _lock)
						return;
				}
				// the entry was removed while waiting; try again
				_lock.unlock();
			}
		}
		
		catch (IllegalMonitorStateException ex) 
		{
			throwNotLocked();
		}
	}

	/**
	 * Releases the lock on an object.
	 * 
	 * @param obj Specifies the object a thread enters with Enter.
	 */
	public static void exit(Object obj)
	{
		if (obj == null)
			throw new ArgumentNullException("obj");
		
		try
		{
			synchronized (lockTable)
			{
				if (lockTable.containsKey(obj))
				{
					ReentrantLock _lock = lockTable.get(obj).getLock();
					// A thread that does not hold the lock gets SynchronizationLockException
					// instead of an unlock failure.
					if (_lock.isHeldByCurrentThread())
					{
						_lock.unlock();
						
						// A reentrant holder still has isLocked true after one unlock, so its
						// entry stays until the last exit.
						if (!(_lock.hasQueuedThreads() || _lock.isLocked()))
						{
							lockTable.remove(obj);
						}
					}
					else
					{
						throwNotLocked();
					}
				}
				else
				{
					throwNotLocked();
				}
			}
		}
		catch (IllegalMonitorStateException ex)
		{
			throwNotLocked();
		}
	}

	private Monitor()
	{
	}	
	
	private static void throwNotLocked() {
		throw new SynchronizationLockException("Object synchronization method was called from an unsynchronized block of code.");
	}	
}
