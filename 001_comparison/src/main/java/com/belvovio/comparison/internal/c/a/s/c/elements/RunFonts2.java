/*
 * Holds three optional font attributes, w:val, w:eastAsia and w:bidi, as strings read from the
 * element and written back unchanged. Child content is skipped on read. On write, each attribute
 * appears only if it was set.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.shared.system.array.base.XmlReader;

public class RunFonts2 extends OdfElementBase
{
	private String value;
	private String eastAsia;
	private String bidi;
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("w:val", "w:eastAsia", "w:bidi");
	
	public RunFonts2(XmlReader reader)
	{
		parseAttributes(reader, new OdfElementBase.AttributeValueHandler()
		{
			@Override
			public boolean handleAttribute(String name, String value)
			{
				switch (ATTRIBUTE_NAMES.indexOf(name))
				{
					case 0:
					{
						// The qualified this is needed because the handler's parameter named value
						// hides the field.
						RunFonts2.this.value = value;
						return true;
					}
					case 1:
					{
						eastAsia = value;
						return true;
					}
					case 2:
					{
						bidi = value;
						return true;
					}
					default:
					{
						return false;
					}
				}
			}
		});
		skipChildren(reader);
	}
	
	public RunFonts2()
	{
	}
	
	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		// A null field means the attribute was absent from the input or never set, so it is left
		// out.
		if (value != null)
		{
			writer.writeAttribute("w:val", value);
		}
		if (eastAsia != null)
		{
			writer.writeAttribute("w:eastAsia", eastAsia);
		}
		if (bidi != null)
		{
			writer.writeAttribute("w:bidi", bidi);
		}
		writer.writeEndElement();
	}
}
