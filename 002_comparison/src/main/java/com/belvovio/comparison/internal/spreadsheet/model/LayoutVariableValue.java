/*
 * Holds one layout value taken from a single val attribute, converted with LayoutValueType.parse
 * on read and LayoutValueType.format on write. Every child element is skipped, and write produces
 * an empty element that carries val only when it differs from the default.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.formats.drawing.xml.collections.NameIndex;
import com.belvovio.comparison.internal.core.formats.drawing.xml.base.ElementBase;
import com.belvovio.comparison.internal.core.formats.drawing.xml.base.StringUtil;
import com.belvovio.comparison.internal.core.formats.drawing.xml.base.io.XmlReader;
import com.belvovio.comparison.internal.core.formats.drawing.xml.base.io.XmlWriter;

public class LayoutVariableValue extends FormElementBase
{
	public abstract static class Factory extends ElementBase
	{
	}

	public abstract static class Handler extends ElementBase
	{
	}

	private int val;
	/**
	 * Parsed once from "std"; resetDefaults copies it into val and write compares against it, so a
	 * val equal to the parsed "std" is never written.
	 */
	public final static int defaultVal = LayoutValueType.parse("std");

	@Override
	protected void readContent(XmlReader reader)
	{
		String endTagName = reader.getLocalName();

		parseAttributes(reader);
		if (reader.isEmptyElement())
			return;

		// node type 15 closes this element, node type 1 opens a child element
		boolean skipped = false;
		while (((skipped && !reader.isEof()) || reader.read()) &&
			(reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getLocalName(), endTagName)))
		{
			skipped = false;
			if (reader.getNodeType() == 1)
			{
				// Even a child named "val" reaches the default case, since the switch has no other
				// case, so every child is skipped and discarded.
				int attrIndex = ATTRIBUTE_NAMES.indexOf(reader.getLocalName());
				switch (attrIndex)
				{
					default:
					{
						reader.skip();
						skipped = true;
						break;
					}
				}
			}
		}
	}

	private void parseAttributes(XmlReader reader)
	{
		while (reader.moveToNextAttribute())
		{
			if ("xmlns".equals(reader.getPrefix()))
				continue;
			int attrIndex = ATTRIBUTE_NAMES.indexOf(getAttributeName(reader));
			switch (attrIndex)
			{
				case 0:
				{
					// Without a val attribute this line never runs and val keeps whatever value it
					// already had.
					val = LayoutValueType.parse(reader.getValue());
					break;
				}
			}
		}
		reader.moveToElement();
	}

	public LayoutVariableValue(XmlReader reader)
	{
		readElement(reader);
	}

	public LayoutVariableValue()
	{
		init();
	}

	@Override
	protected void resetDefaults()
	{
		val = defaultVal;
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
	public void write(String prefix, XmlWriter writer, String name)
	{
		writer.writeStartElement(prefix, name, null);
		if (val != defaultVal)
			writer.writeAttribute("val", LayoutValueType.format(val));
		writer.writeEndElement();
	}

	/**
	 * Gets the value of the val property.
	 */
	public int getVal()
	{
		return val;
	}

	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("val");
}
