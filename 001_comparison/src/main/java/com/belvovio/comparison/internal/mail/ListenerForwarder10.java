/*
 * Forwards each event it receives to every listener in the owner's listeners collection, in
 * iteration order, passing the same sender and arguments.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EmptyToken;
import com.belvovio.comparison.internal.enumsupport.ExecutableDelegate;

import java.util.Iterator;

class ListenerForwarder10 extends ExecutableDelegate
{
	final EventSource$10 source;ListenerForwarder10(EventSource$10 owner)
	{
		source = owner;
	}

	public void dispatchTo(Object sender, IntPair args)
	{
		for (Iterator<ExecutableDelegate> iterator = source.listeners.iterator(); iterator.hasNext();)
		{
			ExecutableDelegate listener = iterator.next();
			listener.handle(sender, args);
		}
	}

	@Override
	public void handle(Object sender, EmptyToken args)
	{
		// A non-IntPair argument throws ClassCastException here; an exception from any listener
		// stops the remaining ones.
		dispatchTo(sender, (IntPair)args);
	}
}
