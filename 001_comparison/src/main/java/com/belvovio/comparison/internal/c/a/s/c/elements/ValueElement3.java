/*
 * Wraps a single byte from a val attribute, read from XML or set through the accessors, and writes
 * it back as an element that leaves out val when the byte is 0.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.lib.office.documents.runtime.system.xml.ValueConverter;
import com.belvovio.comparison.internal.lib.office.documents.runtime.system.xml.XmlReader;

public class ValueElement3 extends OdfElementBase
{
	public ValueElement3(XmlReader reader)
	{
		initDefaults();
		parseAttributes(reader, new AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String name, String value)
			{
				// Only val is recognised; other attributes return false, and any children are
				// skipped after the attributes are parsed.
				switch(attributeNames.indexOf(name))
				{
					case 0: // val
						ValueElement3.this.value = ValueConverter.parseByte(value);
						return true;
					default:
						return false;
				}
			}
		});
		skipChildren(reader);
	}

	public ValueElement3()
	{
		initDefaults();
	}


	private void initDefaults()
	{
		value = 0;
	}

	private byte value;
	private static final NameIndex attributeNames = new NameIndex("val");

	/**
	 * This overrides writeElement, not the writeContent that the other elements here override.
	 */
	@Override
	public void writeElement(String prefix, XmlWriter writer, String name)
	{
		writer.writeStartElement(prefix, name, null);
		// Example: a value of 0 gives an element with no attributes, while a value of 5 adds a val
		// attribute.
		if (this.value != 0) writer.writeAttribute("val", ValueConverter.formatByte(this.value));
		writer.writeEndElement();
	}

	public final byte getValue()
	{
		return this.value;
	}

	public final void setValue(byte value)
	{
		this.value = value;
	}

}
