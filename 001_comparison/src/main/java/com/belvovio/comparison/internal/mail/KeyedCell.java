/*
 * Fans one change notification out to many handlers: execute narrows the token to PartChangeArgs,
 * and dispatch forwards sender and argument to each ExecutableDelegate in the owner's items, in
 * iteration order.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EmptyToken;
import com.belvovio.comparison.internal.enumsupport.ExecutableDelegate;

import java.util.Iterator;

class KeyedCell extends ExecutableDelegate
{
	final ObservableFieldCollection$4 owner;

	KeyedCell(ObservableFieldCollection$4 owner)
	{
		this.owner = owner;
	}

	public void dispatch(Object sender, PartChangeArgs arg)
	{
		for (Iterator iterator = owner.items.iterator(); iterator.hasNext();)
		{
			ExecutableDelegate cb = (ExecutableDelegate)iterator.next();
			cb.execute(sender, arg);
		}
	}

	@Override
	public void execute(Object sender, EmptyToken arg)
	{
		// An EmptyToken that is not a PartChangeArgs makes this cast throw ClassCastException.
		dispatch(sender, (PartChangeArgs)arg);
	}
}
