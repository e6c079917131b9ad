/*
 * Holds one double read from a val attribute and writes it back as val; child elements are
 * skipped, and a missing val leaves NaN.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlConvert;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class ValueElement24 extends OdfElementBase
{
	/**
	 * NaN when no val attribute was read, which keeps a missing value apart from 0.
	 */
	private double value;

	public ValueElement24(final XmlReader reader)
	{
		init();

		parseAttributes(reader, new AttributeValueHandler()
		{
			@Override
			public boolean handleAttribute(String attrName, String attrValue)
			{
				switch (attributeNames.indexOf(attrName))
				{
					case 0:
						value = parseDouble(attrValue);
						break;
					default:
						return false;
				}
				return true;
			}
		});

		skipChildren(reader);
	}

	public ValueElement24()
	{
		init();
	}

	private void init()
	{
		value = Double.NaN;
	}

	@Override
	public void writeContent(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement(prefix,localName, null);
		// val is always written, even while value is still NaN; the text comes from
		// XmlConvert.formatDouble.
		writer.writeAttribute("val", XmlConvert.formatDouble(value));
		writer.writeEndElement();
	}

	private static final NameIndex attributeNames = new NameIndex(
		"val");
}
