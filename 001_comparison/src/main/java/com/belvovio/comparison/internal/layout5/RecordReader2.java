/*
 * Reads a Layout from a stream as three fields in fixed order: start time, end time, then value.
 * It writes them into the Layout it is given and returns that same object.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.model.layout.base.streams.Stream2;

class RecordReader2 extends RecordSerializer<Layout>
{
	public RecordReader2(DocumentContext document, ConversionOptions options)
	{
		super(Layout.class, document, options, 8L);
	}
	@Override
	public Layout read(Stream2 stream, Layout value)
	{
		Layout val = value;
		// Adds a context entry before the reads and appends one before each later field, so
		// ContextStack follows the field being read. The items are cleared only after all three
		// reads return.
		ContextStack.addText(DocStrings.decode(new byte[]{}));

		val.setStart(readDateTime(stream, DocStrings.decode(new byte[]{})).copy());

		ContextStack.appendItem(DocStrings.decode(new byte[]{}));

		val.setEnd(readDateTime(stream, DocStrings.decode(new byte[]{})).copy());

		ContextStack.appendItem(DocStrings.decode(new byte[]{}));
		val.setValue(readValue(stream, DocStrings.decode(new byte[]{})));
		ContextStack.clearItems();
		return val;
	}
}
