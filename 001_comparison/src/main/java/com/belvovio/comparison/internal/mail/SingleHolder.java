/*
 * Record that reads one WriteContext2 from text through TagStreamReader, passing the current value
 * in a one-element array and keeping whatever the reader stores there.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.platform.text.ParamBuilder;
import com.belvovio.comparison.internal.mail.runtime.io.TextReader;

class SingleHolder extends RecordBase
{
	private WriteContext2 holder;

	@Override
	protected void read(final TextReader reader, final ParamBuilder builder)
	{
		final WriteContext2[] holders = { this.holder };
		new TagStreamReader().readItemInfo(reader, holders);
		this.holder = holders[0];
	}

}
