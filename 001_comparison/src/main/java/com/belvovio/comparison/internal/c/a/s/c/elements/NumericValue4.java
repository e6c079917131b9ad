/*
 * Wraps one integer code that is read from a val attribute through LabelPositionMap and written
 * back through it.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.office.shared.system.array.io.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;

public class NumericValue4 extends OdfElementBase
{
	/**
	 * There is no reset step, so without a val attribute the code stays at Java's default of 0.
	 */
	private int value;
	
	private static final NameIndex attributeNames;
	static
	{
		attributeNames = new NameIndex("val");
	}
	
	public NumericValue4(final XmlReader reader)
	{
		this.parseAttributes
			(
				reader,
				new AttributeValueHandler()
				{
					@Override
					public boolean handleAttribute(String name, String val)
					{
						switch (attributeNames.indexOf(name))
						{
							case 0:
								NumericValue4.this.value = LabelPositionMap.toCode(val);
								return true;
							default:
								return false;
						}
					}
				}
			);
		this.skipChildren(reader);
	}
	
	public NumericValue4()
	{
	}
	
	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		// val is written on every call, even when none was read; in that case the name
		// LabelPositionMap gives for 0 is used.
		writer.writeAttribute("val", LabelPositionMap.toName(this.value));
		writer.writeEndElement();
	}
	
	public final int getValue()
	{
		return this.value;
	}
	
	/**
	 * Stores the code unchecked; writeElement converts it to a name only on output.
	 */
	public final void setValue(int value)
	{
		this.value = value;
	}
}
