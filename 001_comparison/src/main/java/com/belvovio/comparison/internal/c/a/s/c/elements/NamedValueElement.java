/*
 * Carries a name and a value type read from the text:name and office:value-type attributes and
 * writes both back on an element with no content.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class NamedValueElement extends OdfElementBase
{
	private String name;
	private String valueType;

	public NamedValueElement(final XmlReader reader)
	{
		// Other attributes are declined by returning false, and child elements are skipped, so
		// neither appears when writeContent writes the element again.
		parseAttributes(reader, new AttributeValueHandler()
		{
			@Override
			public boolean handleAttribute(String attrName, String attrValue)
			{
				switch (attributeNames.indexOf(attrName))
				{
					case 0:
						name = attrValue;
						break;
					case 1:
						valueType = attrValue;
						break;
					default:
						return false;
				}
				return true;
			}
		});

		skipChildren(reader);
	}

	public NamedValueElement()
	{
	}

	@Override
	public void writeContent(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement(prefix,localName, null);
		// Both attributes are written whether or not the reader supplied them.
		writer.writeAttribute("text:name",name);
		writer.writeAttribute("office:value-type",valueType);
		writer.writeEndElement();
	}

	private static final NameIndex attributeNames = new NameIndex(
		"text:name",
		"office:value-type");
}
