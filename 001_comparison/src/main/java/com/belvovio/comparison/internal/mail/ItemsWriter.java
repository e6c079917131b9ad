/*
 * Callback that writes each element of the ValueCallback's values list as its own braced block,
 * with the content of each block written by an ItemWriter.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.runtime.Callback;

class ItemsWriter extends Callback
{
	final ValueCallback callback;

	ItemsWriter(ValueCallback callback)
	{
		this.callback = callback;
	}

	public void writeItems(final Integer level)
	{
		// The index is held in an array so that each ItemWriter can read the same counter.
		final int[] index =
		{ 0 };

		while (index[0] < this.callback.value.getValues().size())
		{
			// The separator flag is false only for the first block, so three values give false,
			// true, true.
			this.callback.outer.writeBlock(this.callback.builder, level.intValue(), index[0] > 0, "{", "}",
					new ItemWriter(this, index));
			++index[0];
		}

	}

	@Override
	public void invoke(final Object value)
	{
		writeItems((Integer) value);
	}
}
