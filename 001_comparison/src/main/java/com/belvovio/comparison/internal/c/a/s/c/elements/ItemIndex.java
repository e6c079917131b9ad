/*
 * Models an element with a single unsigned "idx" attribute, read into a long and always written
 * back. The reading constructor skips any children, and the parameterless constructor leaves the
 * index at the long default 0, so writing an unfilled instance produces idx="0".
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.vendor.library.engine.system.array.io.ValueConverter;
import com.belvovio.comparison.internal.vendor.library.engine.system.array.io.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class ItemIndex extends ElementBase
{
	private long index;
	private static final NameIndex ATTRIBUTE_NAMES;
	
	static
	{
		ATTRIBUTE_NAMES = new NameIndex("idx");
	}
	
	public ItemIndex(XmlReader reader)
	{
		parseAttributes(reader, new AttributeHandler() {
			
			@Override
			public boolean handleAttribute(String name, String value)
			{
				switch (ItemIndex.ATTRIBUTE_NAMES.indexOf(name)) {
					case 0:
						// parseUnsignedLong keeps values above the signed int range, so
						// idx="4000000000" stays 4000000000.
						index = ElementBase.parseUnsignedLong(value);
						return true;
				}
				return false;
			}
		});
		skipChildren(reader);
	}
	
	public ItemIndex()
	{
	}
	
	@Override
	public void writeElement(String qName, XmlWriter writer, String localName)
	{
		writer.writeStartElement(qName, localName, null);
		// The index is written unconditionally; there is no unset marker for this attribute.
		writer.writeAttribute("idx", ValueConverter.formatLong(getIndex()));
		writer.writeEndElement();
	}
	
	public final long getIndex()
	{
		return this.index;
	}
	
	public final void setIndex(long value)
	{
		this.index = value;
	}
}
