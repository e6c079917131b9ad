/*
 * Holds a text run bounded by sb and eb attributes, with its text read from a t child. readContent
 * gathers the text and readAttributes reads the two bounds. write always emits both bounds and
 * then the text through writeTextNode. resetDefaults sets nothing, so a fresh instance has bounds
 * of 0 and null text.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.shapes.base.common.BitOps;
import com.belvovio.comparison.internal.core.office.shapes.base.common.NameIndex;
import com.belvovio.comparison.internal.core.office.shapes.base.lang.ElementBase;
import com.belvovio.comparison.internal.core.office.shapes.base.lang.StringUtil;
import com.belvovio.comparison.internal.core.office.shapes.base.lang.xml.ValueConverter;
import com.belvovio.comparison.internal.core.office.shapes.base.lang.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.shapes.base.lang.xml.XmlWriter;

public class TextRange extends FormElementBase
{

	private long startBound;
	private long endBound;
	private String text;
	private static final NameIndex ATTRIBUTE_NAMES;

	@Override
	protected void readContent(XmlReader reader)
	{
		String name = reader.getName();
		readAttributes(reader);
		if (reader.isEmptyElement())
			return;
		boolean non_recursive = false;
		// node type 1 starts an element, 15 ends one
		while ((non_recursive && !reader.isEnd() || reader.next()) && (reader.getEventType() != 15 || !StringUtil.namesEqual(reader.getName(), name)))
		{
			non_recursive = false;
			if (reader.getEventType() != 1)
				continue;
			// Index 0 is the t child. sb and eb, at 1 and 2, only have a case as attributes, so as
			// children they are skipped.
			switch (ATTRIBUTE_NAMES.indexOf(reader.getName()))
			{
				case 0:
					// The text starts from the value at the t start tag and then takes the text of
					// each following node, stopping at the first end event. For plain content,
					// that end event is the closing t.
					text = reader.getText();
					// An empty t leaves text as read from the start tag and continues the outer
					// loop, which advances with next.
					if (reader.isEmptyElement())
						continue;
					while (reader.getEventType() != 15) 
					{
						reader.next();
						text = StringUtil.append(text, reader.getText());
					}
					// The outer loop's next call moves past the end event that stopped the inner
					// loop.
					break;
				default:
					reader.skip();
					non_recursive = true;
					break;
			}
		}
	}

	private void readAttributes(XmlReader reader)
	{
		while (reader.hasNextAttribute())
		{
			if ("xmlns".equals(reader.getAttributePrefix()))
				continue;
			switch (ATTRIBUTE_NAMES.indexOf(getAttributeName(reader)))
			{
				case 1:
					startBound = BitOps.convert(ValueConverter.parseLong(reader.getAttributeValue()), 11);
					break;
				case 2:
					endBound = BitOps.convert(ValueConverter.parseLong(reader.getAttributeValue()), 11);
					break;
			}
		}

		reader.endAttributes();
	}

	public TextRange(XmlReader reader)
	{
		readElement(reader);
	}

	public TextRange()
	{
		init();
	}

	@Override
	protected void resetDefaults()
	{
	}

	@Override
	protected void initChildren()
	{
	}

	@Override
	protected void initLinks()
	{
	}

	@Override
	public void write(String ns, XmlWriter writer, String skipPrefix)
	{
		writer.startElement(ns, skipPrefix, null);
		writer.attribute("sb", ValueConverter.formatLong(startBound));
		writer.attribute("eb", ValueConverter.formatLong(endBound));
		writeTextNode("ssml", writer, "t", text, true);
		writer.endElement();
	}

	static
	{
		ATTRIBUTE_NAMES = new NameIndex(new String[] { "t", "sb", "eb" });
	}

	public static abstract class TextRangeFactory extends ElementBase
	{
	}

	public static abstract class TextRangeHandler extends ElementBase
	{
	}
}
