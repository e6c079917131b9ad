/*
 * Carries a type string and a numeric priority, read from the type and pri attributes; child
 * content is skipped on read. Both attributes are always written back, with the priority formatted
 * from its long value.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.shared.system.array.base.NumberFormatter;
import com.belvovio.comparison.internal.core.office.shared.system.array.base.XmlReader;

public class TypedPriority extends OdfElementBase
{
	private String type;
	private long priority;
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("type", "pri");
	
	public TypedPriority(XmlReader reader)
	{
		parseAttributes(reader, new OdfElementBase.AttributeValueHandler()
		{
			@Override
			public boolean handleAttribute(String name, String value)
			{
				switch (TypedPriority.ATTRIBUTE_NAMES.indexOf(name))
				{
					case 0:
					{
						type = value;
						return true;
					}
					case 1:
					{
						// When pri is missing from the input, priority stays at its long default
						// of 0.
						priority = OdfElementBase.parseUnsignedLong(value);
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
	
	public TypedPriority()
	{
	}
	
	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		// Neither attribute is guarded, so a default-constructed instance writes a null type and a
		// priority of 0.
		writer.writeAttribute("type", type);
		writer.writeAttribute("pri", NumberFormatter.formatLong(priority));
		writer.writeEndElement();
	}
}
