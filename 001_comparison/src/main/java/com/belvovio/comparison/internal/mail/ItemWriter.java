/*
 * Callback that writes one element of the shared ValueCallback's values as an unnamed property.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.runtime.Callback;

class ItemWriter extends Callback
{
	/**
	 * This array is shared with the ItemsWriter that advances it, so the element written is
	 * whichever index the array holds when writeItem runs.
	 */
	final int[] index;

	final ItemsWriter owner;

	ItemWriter(ItemsWriter outer, int[] index)
	{
		this.owner = outer;
		this.index = index;
	}

	public void writeItem(final Integer level)
	{
		this.owner.callback.outer.writeProperty(this.owner.callback.builder, level.intValue(), false, "",
				this.owner.callback.value.getValues().get_Item(this.index[0]));
	}

	@Override
	public void invoke(final Object value)
	{
		writeItem((Integer) value);
	}
}
