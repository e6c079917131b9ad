/*
 * Holds one integer read from the m:val attribute through TextAlignment2 and writes it back by
 * name. Child elements are skipped, and writeElement always writes m:val, even when the value is
 * still the initial 0.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;

public class MathValue extends OdfElementBase
{
	private int value;

	public MathValue(final XmlReader reader)
	{
		initFields();
		parseAttributes(reader, new AttributeValueHandler()
		{
			@Override
			public boolean handleAttribute(String attrName, String attrValue)
			{
				switch (ATTRIBUTE_NAMES.indexOf(attrName))
				{
					case 0:
						MathValue.this.value = TextAlignment2.parseIndex(attrValue);
						return true;
				}
				return false;
			}
		});
		// Consumes the element's content without keeping any of it.
		skipChildren(reader);
	}

	public MathValue()
	{
		initFields();
	}

	private void initFields()
	{
		this.value = 0;
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName)
    {
		writer.writeStartElement(prefix, localName, null);
        // No default check here, unlike the other elements, so a value of 0 is still written as
        // TextAlignment2.formatName(0).
        writer.writeAttributeString("m:val", TextAlignment2.formatName(this.value));
        writer.writeEndElement();
    }

	public final int getValue()
	{
		return this.value;
	}
	
	public final void setValue(int newValue)
	{
		this.value = newValue;
	}

	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex
    (
		"m:val"
    );
}
