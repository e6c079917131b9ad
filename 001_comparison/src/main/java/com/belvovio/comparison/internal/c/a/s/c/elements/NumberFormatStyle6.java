/*
 * Reads and writes an element carrying one number:style attribute, held as a LengthModeEnum code.
 * The starting value is the code for short, and the attribute is written only when the stored code
 * differs from it.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.office.shared.system.array.io.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;

public class NumberFormatStyle6 extends OdfElementBase
{
	private int numberStyle;
	/**
	 * Computed once when the class loads; both the default value and the omission test in
	 * writeElement use it.
	 */
	public static final int defaultStyle = LengthModeEnum.parse("short");
	
	private static final NameIndex attributeNames;
	static
	{
		attributeNames = new NameIndex("number:style");
	}
	
	public NumberFormatStyle6(final XmlReader reader)
	{
		this.resetDefaults();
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
								NumberFormatStyle6.this.numberStyle = LengthModeEnum.parse(val);
								return true;
							default:
								return false;
						}
					}
				}
			);
		// Child content is not modelled and is skipped.
		this.skipChildren(reader);
	}
	
	public NumberFormatStyle6()
	{
		this.resetDefaults();
	}
	
	private void resetDefaults()
	{
		this.numberStyle = NumberFormatStyle6.defaultStyle;
	}
	
	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		// An input with number:style set to short parses to the default, so it is written back
		// without the attribute.
		if (this.numberStyle != NumberFormatStyle6.defaultStyle)
		{
			writer.writeAttribute("number:style", LengthModeEnum.format(this.numberStyle));
		}
		writer.writeEndElement();
	}
}
