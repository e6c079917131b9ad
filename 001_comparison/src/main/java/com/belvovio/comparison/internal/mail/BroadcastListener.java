/*
 * Passes one event to each handler in the owner's items, in iteration order, with the same sender
 * and argument.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EmptyToken;
import com.belvovio.comparison.internal.enumsupport.ExecutableDelegate;

class BroadcastListener extends ExecutableDelegate
{
	final ItemsOwner2 owner;

	BroadcastListener(ItemsOwner2 owner)
	{
		this.owner = owner;
	}

	@Override
	public void execute(Object sender, EmptyToken argument)
	{
		for (ExecutableDelegate handler : owner.items)
		{
			handler.execute(sender, argument);
		}
	}
}
