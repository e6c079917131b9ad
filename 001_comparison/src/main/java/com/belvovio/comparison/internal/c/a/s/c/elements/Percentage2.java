/*
 * Stores a single integer val attribute with a default of 75 and writes it back, leaving the
 * attribute out when it matches that default. Child content is skipped on read.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.engine.shared.system.array.io.ValueConverter;
import com.belvovio.comparison.internal.core.engine.shared.system.array.io.XmlReader;

public class Percentage2 extends OdfElementBase
{
	private int value;

	private static final NameIndex attributeNames = new NameIndex("val");

	public Percentage2(final XmlReader reader)
	{
		initDefaults();

		parseAttributes(reader, new AttributeValueHandler()
		{
			@Override
			public boolean handleAttribute(String attrName, String attrValue)
			{
				switch (attributeNames.indexOf(attrName))
				{
					case 0:
						// val="75" is read like any other value, but it will not be written back.
						value = ValueConverter.parseInt(attrValue);
						return true;
				}

				return false;
			}
		});

		skipChildren(reader);
	}

	public Percentage2()
	{
		initDefaults();
	}

	private void initDefaults()
	{
		// The reading constructor also applies this before it parses attributes, so a missing val
		// leaves 75 in place.
		value = 75;
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);

		if ((value & 0xFFFF) != 75) writer.writeAttribute("val", ValueConverter.formatInt(value));

		writer.writeEndElement();
	}


	public final int getValue()
	{
		return value;
	}

	public final void setValue(int value)
	{
		this.value = value;
	}
}
