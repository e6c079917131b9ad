/*
 * Collects MessageItem results in two lists and in a map from an item to the Throwable recorded
 * for it; merge folds another result into this one without duplicating entries.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.Dictionary2;
import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.shaded.lib.mail.system.collections.generic.KeyValuePair;

public class TaskResult
{
	private final EmptyList<MessageItem> items = new EmptyList<MessageItem>();
	
	private final Dictionary2<MessageItem, Throwable> errors = new Dictionary2<MessageItem, Throwable>();
	
	private final EmptyList<MessageItem> extraItems = new EmptyList<MessageItem>();

	EmptyList<MessageItem> getItems()
	{
		return this.items;
	}

	public final Dictionary2<MessageItem, Throwable> getErrors()
	{
		return this.errors;
	}

	EmptyList<MessageItem> getExtraItems()
	{
		return this.extraItems;
	}

	// Adds the entries of the other result that are not present here yet.
	final TaskResult merge(TaskResult item)
	{
		// A null argument leaves this result unchanged and still returns it, so merge calls can be
		// chained.
		if (item == null)
		{
			return this;
		}

		for (MessageItem i : item.getItems())
		{
			// Because each item is checked against this list before it is added, an item already
			// here, or repeated in the other result's list, ends up here only once.
			if (!getItems().containsItem(i))
			{
				getItems().addItem(i);
			}
		}
		
		for (MessageItem m : item.getExtraItems())
		{
			if (!getExtraItems().containsItem(m))
			{
				getExtraItems().addItem(m);
			}
		}

		for (KeyValuePair<MessageItem, Throwable> s : item.getErrors())
		{
			// For an item that has an error in both results, the Throwable already held here is
			// kept and the other one is dropped.
			if (!getErrors().containsKey(s.getKey()))
			{
				getErrors().addItem(s.getKey(), s.getValue());
			}
		}

		return this;
	}
}
