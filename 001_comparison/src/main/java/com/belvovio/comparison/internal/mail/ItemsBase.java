/*
 * Record that reads an array of WriteContext2 items, a label and a kind in one TagStreamReader
 * call. It passes the current field values in one-element arrays and copies back whatever the
 * reader stores there.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.platform.text.ParamBuilder;
import com.belvovio.comparison.internal.mail.runtime.io.TextReader;

class ItemsBase extends RecordBase
{
	protected WriteContext2[] items;
	protected String label;
	private String kind;

	@Override
	protected void read(TextReader reader, ParamBuilder builder)
	{
		WriteContext2[][] itemArrays =
		{ this.items };
		String[] labels =
		{ this.label };
		String[] kinds =
		{ this.kind };
		new TagStreamReader().readItemInfos(reader, itemArrays, labels, kinds);
		this.items = itemArrays[0];
		this.label = labels[0];
		this.kind = kinds[0];
	}

}
