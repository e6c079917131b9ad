/*
 * Fills every entry of a collection with a name and with fetched content, then publishes the same
 * collection as the result. Names come from the session's name map, which is loaded first if it is
 * absent. Content comes from one TopCommand per entry, and all of them are started before any is
 * awaited.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.Dictionary2;
import com.belvovio.comparison.internal.mail.system.collections.generic.KeyValuePair;

class BatchCommand2 extends ImapCommandBase
{
	private EntryCollection items;

	@Override
	void execute() {
		// An empty collection is returned at once, so no map load or fetch is started.
		if (items.size() == 0)
		{
			setResult(items);
			return;
		}

		final ContextInfo session = getSession();
		if (session.getNameMap() == null)
		{
			new UidlCommand(this).runAndWait();
		}


		// The load above may still leave the map null, and then entries keep their existing names.
		if (session.getNameMap() != null)
		{
			for (final NamedEntry item : items)
			{
				item.setName(session.getNameMap().getName(item.getIndex()));
			}
		}

		// Keys are list positions rather than entry indexes, so each awaited result goes back to
		// the entry at the same position.
		final Dictionary2<Integer, TopCommand> tasks = new Dictionary2<Integer, TopCommand>();
		for (int i = 0; i < items.size(); ++i)
		{
			final TopCommand com = new TopCommand(this, items.get_Item(i).getIndex(), 1);
			tasks.addItem(Integer.valueOf(i), com.begin(null, null));
		}

		for (final KeyValuePair<Integer, TopCommand> item : tasks)
		{
			item.getValue().await();
			items.get_Item(item.getKey()).setContent(item.getValue().getResult3());
		}
		setResult(items);
	}
}
