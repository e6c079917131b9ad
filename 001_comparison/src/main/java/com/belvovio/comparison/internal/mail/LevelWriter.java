/*
 * Record that writes header attributes for a fixed value, an optional level, an optional label and
 * a bold flag. It reads CalendarEvent items with a label and a unit from text into its ItemList.
 * The read step leaves level and bold unchanged.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.BooleanParser;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.IntFormatter;
import com.belvovio.comparison.internal.mail.platform.text.ParamBuilder;
import com.belvovio.comparison.internal.mail.platform.xml.XmlWriter;
import com.belvovio.comparison.internal.enumsupport.ArrayUtils;
import com.belvovio.comparison.internal.enumsupport.EnumUtils;
import com.belvovio.comparison.internal.mail.runtime.collections.ItemList;
import com.belvovio.comparison.internal.mail.runtime.io.TextReader;

class LevelWriter extends RecordBase
{
	private ItemList writer;
	private String label;
	private String unit;
	private boolean bold;
	private int level;

	@Override
	protected void writeHeader(XmlWriter writer)
	{
		writer.writeAttribute(StringSwitchMap.decode(new byte[]{}),
				IntFormatter.toText(10000));
		// A level of 0 writes nothing, and any other level is written as its MergeMode name
		// through EnumUtils.
		if (this.level != 0)
		{
			writer.writeAttribute(StringSwitchMap.decode(new byte[]{}),
					EnumUtils.toString(MergeMode.class, this.level));
		}

		if (this.label != null)
		{
			writer.writeAttribute(StringSwitchMap.decode(new byte[]{}), this.label);
		}

		// The bold attribute is written only when bold is true.
		if (this.bold)
		{
			writer.writeAttribute(StringSwitchMap.decode(new byte[]{}), BooleanParser.toText(this.bold));
		}
	}


	@Override
	protected void read(TextReader reader, ParamBuilder builder)
	{
		// The events slot starts null, while the label and unit slots pass the current values in.
		CalendarEvent[][] events =
		{ null };
		String[] labels =
		{ this.label };
		String[] units =
		{ this.unit };
		new CalendarReader2().readEventsWithHeaders(reader, events, labels, units);
		CalendarEvent[] items = events[0];
		this.label = labels[0];
		this.unit = units[0];
		// Events are appended to the existing list, so repeated reads accumulate.
		this.writer.addRange(ArrayUtils.toList(items));
		// processLabel runs only when a non-null label was read.
		if (this.label != null)
		{
			processLabel();
		}

	}
}
