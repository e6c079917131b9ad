/*
 * Adapts a generic event callback to change events: execute casts the argument to PartChangeArgs,
 * and forward passes it with the sender to each handler in the owner's items.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EmptyToken;
import com.belvovio.comparison.internal.enumsupport.ExecutableDelegate;

class ForwardingListener2 extends ExecutableDelegate
{
	final ItemsOwner1 owner;

	ForwardingListener2(ItemsOwner1 owner)
	{
		this.owner = owner;
	}

	public void forward(Object sender, PartChangeArgs e)
	{
		for (ExecutableDelegate handler : owner.items)
		{
			handler.execute(sender, e);
		}
	}

	@Override
	public void execute(Object caller, EmptyToken argument)
	{
		// An argument that is not a PartChangeArgs fails here with a ClassCastException.
		forward(caller, (PartChangeArgs)argument);
	}
};
