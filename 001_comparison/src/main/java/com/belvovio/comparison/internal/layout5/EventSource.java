/*
 * Holds at most one ChangeArgs delegate. raise invokes it with this source and the args, and does
 * nothing when no delegate is set.
 */
package com.belvovio.comparison.internal.layout5;

public final class EventSource
{
	private EventDelegate<ChangeArgs> handler;
	final void raise(Object sender, ChangeArgs args)
	{
		EventDelegate<ChangeArgs> current = handler;
		if (current == null)
		{
			return;
		}
		current.invoke(this, args);
	}
}
