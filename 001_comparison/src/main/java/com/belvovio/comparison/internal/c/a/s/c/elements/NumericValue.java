/*
 * Holds one double taken from a "val" attribute and writes it back as an element carrying only
 * that attribute. Other attributes are reported as not handled, and child elements are skipped.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.shared.system.runtime.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.office.shared.system.runtime.xml.XmlConvert;

public class NumericValue extends OdfElementBase
{
	private double value;
	
	private static final NameIndex valNames = new NameIndex("val");

	public NumericValue(XmlReader reader)
	{
		initValue();

		parseAttributes(reader, new AttributeValueHandler()
		{
			@Override
			public boolean handleAttribute(String name, String value)
			{
				switch (valNames.indexOf(name))
				{
					case 0:
						NumericValue.this.value = parseDouble(value);
						return true;
					default:
						return false;
				}
			}
		});

		skipChildren(reader);
	}

	public NumericValue()
	{
		initValue();
	}

	private void initValue()
	{
		// NaN marks a value never read or set; writeXml still writes the attribute in that case.
		value = Double.NaN;
	}

	@Override
	public void writeXml(String prefix, XmlWriter writer, String name)
	{
		writer.writeStartElement(prefix, name, null);
		writer.writeAttribute("val", XmlConvert.toString(value));
		writer.writeEndElement();
	}

	public final double getValue()
	{
		return value;
	}

	public final void setValue(double value)
	{
		this.value = value;
	}
}
