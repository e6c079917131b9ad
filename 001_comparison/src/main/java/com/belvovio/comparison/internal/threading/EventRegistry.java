package com.belvovio.comparison.internal.threading;

import java.util.Hashtable;

/**
 * Static table shared by all callers, keyed by object.
 */
public class EventRegistry {
    private final static Hashtable<Object, Slot> registry = new Hashtable<Object, Slot>(20);

    /** Inner class. Implements a separate event. */
    private static class Slot {
        /** Custom WaitHandle event. */
        private class NotifyingEvent extends ManualResetEvent
		{
			/**
			 * Starts signaled in auto-reset mode, so the first wait passes at once and clears the
			 * signal.
			 */
			public NotifyingEvent() {
                super(true, 0);
            }

			/** Sets the state of the event to signaled, waking a single thread waiting on the event.
			 *  @return true if the operation succeeds; otherwise, false. */
            public boolean set() {
                // Unlike ManualResetEvent.set, notify wakes only one waitOne caller.
                synchronized (syncRoot) {
					isReady = true;
					syncRoot.notify();
					getLatch().countDown();
				}

				return true;
            }
        }

    }
}
