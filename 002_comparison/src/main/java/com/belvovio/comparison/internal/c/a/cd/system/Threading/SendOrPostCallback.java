package com.belvovio.comparison.internal.c.a.cd.system.Threading;

import com.belvovio.comparison.internal.c.a.cd.system.MulticastDelegate;

/**
 * Represents a method to be called when a message is to be dispatched to a synchronization context.
 * 
 */
public abstract class SendOrPostCallback extends MulticastDelegate
{
	/**
	 * Receives the state object that was passed to SynchronizationContext.post.
	 */
	public abstract void invoke(Object state);
}
