/*
 * Holds a text:style-name attribute value. Children are skipped on reading, and writeElement emits
 * the attribute only when a name is set.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;

/**
 * Referenced text style name.
 */
public class TextStyleNameElement extends ElementBase
{
	// <fields>
	private String styleName;
	private static final com.belvovio.comparison.internal.holder.NameIndex ATTRIBUTES = new com.belvovio.comparison.internal.holder.NameIndex("text:style-name");
	// </fields>

	// <constructors>
	public TextStyleNameElement(com.belvovio.comparison.internal.vendor.office.shapes.system.array.xml.XmlReader reader)
	{
		parseAttributes(reader, new AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String localName, String value) {
				// localName has to match the full string "text:style-name" for the value to be
				// kept.
				switch (ATTRIBUTES.indexOf(localName))
				{
					case 0: /* "text:style-name" */
						styleName = value;
						return true;
					default:
						return false;
				}
			}
		});

		// Child nodes are read past and discarded.
		skipChildren(reader);
	}

	public TextStyleNameElement()
	{
	}
	// </constructors>

	// <methods>
	@Override
	public void writeElement(String prefix, XmlWriter writer, String id)
	{
		writer.writeStartElement(prefix, id, null);

		// With no name set, only an empty element is written.
		if (styleName != null)
		{
			writer.writeAttribute("text:style-name", styleName);
		}

		writer.writeEndElement();
	}
	// </methods>
}
