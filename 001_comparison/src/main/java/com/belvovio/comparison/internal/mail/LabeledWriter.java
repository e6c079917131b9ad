/*
 * Record that writes header attributes and reads a list of Marker items, a label and a kind from
 * text. The items are appended to its ItemList, and a label that was read triggers processLabel.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.IntFormatter;
import com.belvovio.comparison.internal.mail.platform.text.ParamBuilder;
import com.belvovio.comparison.internal.mail.platform.xml.XmlWriter;
import com.belvovio.comparison.internal.enumsupport.ArrayUtils;
import com.belvovio.comparison.internal.mail.runtime.collections.ItemList;
import com.belvovio.comparison.internal.mail.runtime.io.TextReader;

class LabeledWriter extends RecordBase
{
	private ItemList writer;
	private String label;
	private String kind;

	@Override
	protected void writeHeader(XmlWriter writer)
	{
		// This attribute is written on every call and carries 10000 formatted as text.
		writer.writeAttribute(StringSwitchMap.decode(new byte[]{}),
				IntFormatter.toText(10000));
		// The label attribute is left out when the label is null.
		if (this.label != null)
		{
			writer.writeAttribute(StringSwitchMap.decode(new byte[]{}), this.label);
		}
	}

	@Override
	protected void read(TextReader reader, ParamBuilder builder)
	{
		// The marker slot starts null, whereas the label and kind slots carry the current values
		// in.
		Marker[][] markers =
		{ null };
		String[] labels =
		{ this.label };
		String[] kinds =
		{ this.kind };
		new TokenItemReader().readItems(reader, markers, labels, kinds);
		Marker[] items = markers[0];
		this.label = labels[0];
		this.kind = kinds[0];
		// Items are appended rather than replacing earlier ones, so repeated reads accumulate in
		// the list.
		this.writer.addRange(ArrayUtils.toList(items));
		// processLabel runs only when the reader left a non-null label.
		if (this.label != null)
		{
			processLabel();
		}

	}
}
