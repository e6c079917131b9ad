/*
 * Holds one long read from a val attribute and writes it back as the val attribute of an otherwise
 * empty element. Child content is skipped when reading and never written. getValue and setValue
 * read and replace the held number between reading and writing.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.engine.document.model.system.array.io.ValueConverter;
import com.belvovio.comparison.internal.engine.document.model.system.array.io.XmlReader;

public class LongValueElement extends OdfElementBase
{
	/**
	 * Stays 0 after the no-argument constructor, or when the input has no val attribute, and
	 * writeTo still writes val from that 0.
	 */
	private long value;
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("val");

	public LongValueElement(XmlReader reader)
	{
		this.parseAttributes(reader, new OdfElementBase.AttributeValueHandler()
		{
			@Override
			public boolean handleAttribute(String name, String v)
			{
				switch (ATTRIBUTE_NAMES.indexOfName(name))
				{
					case 0:
						LongValueElement.this.value = parseUnsignedLong(v);
						return true;
					default:
						return false;
				}
			}
		});
		// Runs after the attribute pass, so nested content is consumed and dropped.
		this.skipChildren(reader);
	}

	public LongValueElement()
	{
	}

	@Override
	public void writeTo(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		writer.writeAttribute("val", ValueConverter.fromLong(this.value));
		writer.writeEndElement();
	}

	public final long getValue()
	{
		return this.value;
	}

	public final void setValue(long value)
	{
		this.value = value;
	}
}
