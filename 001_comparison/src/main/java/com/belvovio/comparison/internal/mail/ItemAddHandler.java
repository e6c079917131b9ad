/*
 * Callback that, for each invocation, asks the context's parent to collect the context's item and
 * adds any result to the first target's items.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.runtime.Callback;

class ItemAddHandler extends Callback
{
	final ItemAddContext context;

	ItemAddHandler(ItemAddContext context)
	{
		this.context = context;
	}

	public void accept(final Integer level)
	{
		CollectedItem[] found = { null };
		context.parent.collect(context.item, found);
		// Nothing is added when collect leaves the slot null.
		if (found[0] != null)
		{
			context.targets[0].getItems().addItem(found[0]);
		}

	}

	@Override
	public void invoke(final Object value)
	{
		// The argument must be an Integer or the cast throws, and the level is not otherwise used.
		accept((Integer) value);
	}
}
