package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.system.MulticastDelegate;

/**
 * The event handler for the StorageProcessed event.
 */
public abstract class StorageProcessedEventHandler extends MulticastDelegate
{
	/**
	 * Called when the event occurs.
	 * 
	 * @param sender The event sender.
	 * @param e The event data.
	 */
	public abstract void invoke(final Object sender, final StorageProcessedEventArgs e);
}
