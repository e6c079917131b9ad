/*
 * Holds the value of a w:val attribute. Child content is skipped on reading, and writeElement
 * always emits the attribute with the stored value.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;

/**
 * Contains a string value.
 */
public class StringValueElement3 extends ElementBase
{
	// <fields>
	private String stringValue;
	/**
	 * The qualified name "w:val" is matched on reading and used on writing.
	 */
	private static final com.belvovio.comparison.internal.holder.NameIndex ATTRIBUTES = new com.belvovio.comparison.internal.holder.NameIndex("w:val");
	// </fields>

	// <constructors>
	public StringValueElement3(com.belvovio.comparison.internal.vendor.office.shapes.system.array.xml.XmlReader reader)
	{
		parseAttributes(reader, new AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String localName, String value) {
				// A match requires localName to equal the full string "w:val".
				switch (ATTRIBUTES.indexOf(localName))
				{
					case 0: /* "w:val" */
						stringValue = value;
						return true;
					default:
						return false;
				}
			}
		});

		// Nested content is consumed and dropped, so it is not written back.
		skipChildren(reader);
	}

	public StringValueElement3()
	{
	}
	// </constructors>

	// <methods>
	@Override
	public void writeElement(String prefix, XmlWriter writer, String id)
	{
		writer.writeStartElement(prefix, id, null);

		// The attribute is written even when stringValue is null, as it is after the no-argument
		// constructor.
		writer.writeAttribute("w:val", this.stringValue);

		writer.writeEndElement();
	}
	// </methods>
}
