/*
 * Reads a pattern type and a level from the type and lvl attributes and writes them back, skipping
 * every child element. type is kept as a PatternEnum index in a byte and turned back into a name
 * on write. level is kept as a long after passing through BitOps.castToUInt. The setters store
 * either value directly, with no range check.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.document.presentation.system.lang.StringUtil;
import com.belvovio.comparison.internal.core.document.presentation.system.lang.xml.ValueConverter;
import com.belvovio.comparison.internal.core.document.presentation.system.lang.xml.XmlReader;
import com.belvovio.comparison.internal.core.document.presentation.system.lang.xml.XmlWriter;
import com.belvovio.comparison.internal.core.document.presentation.system.runtime.BitOps;
import com.belvovio.comparison.internal.core.document.presentation.system.runtime.NameIndex;

public class PatternEffect extends FormElementBase
{
	private byte type;
	private long level;
	
	private static final NameIndex NAMES = new NameIndex(
		"type",
		"lvl"
		);
	
	@Override
	protected void readContent(XmlReader reader)
	{
		String xmlPath = reader.getLocalName();
		readAttributes(reader);
		if (reader.isEmptyElement()) return;
		
		boolean read = false;
		while ((read && !reader.isEof()) || reader.read())
		{
			read = false;
			// node type 15: end of this element
			if (reader.getNodeType() == 15 && StringUtil.areEqual(reader.getLocalName(), xmlPath)) break;
			
			// node type 1: child element
			if (reader.getNodeType() != 1) continue;
			
			switch (NAMES.indexOf(reader.getLocalName()))
			{
				default:
					reader.skip();
					read = true;
					break;
			}
		}
	}
	
	private void readAttributes(XmlReader reader)
	{
		while (reader.moveToNextAttribute())
		{
			if ("xmlns".equals(reader.getPrefix())) continue;
			switch (NAMES.indexOf(getAttributeName(reader)))
			{
				case 0:
					// The PatternEnum index is narrowed to a byte, and write maps it back with
					// PatternEnum.nameOf.
					type = PatternEnum.indexOf(reader.getValue());
					break;
				
				case 1:
					level = BitOps.castToUInt(ValueConverter.toLong(reader.getValue()), 11);
					break;
			}
		}
		reader.moveToElement();
	}
	
	public PatternEffect(XmlReader reader)
	{
		readElement(reader);
	}
	
	public PatternEffect()
	{
		init();
	}
	
	@Override
	protected void resetDefaults()
	{
		// A new instance has type index 0 and level 0.
		type = (byte) 0;
		level = 0L;
	}
	
	@Override
	protected void initChildren()
	{
	}
	
	@Override
	protected void initLinks()
	{
	}
	
	@Override
	public void write(String ns, XmlWriter writer, String xmlPath)
	{
		writer.writeStartElement(ns, xmlPath, null);
		// type is written every time, even at its default index.
		writer.writeAttribute("type", PatternEnum.nameOf(type));
		// Both sides pass through the same castToUInt conversion before comparing, so lvl is
		// written only when it is non-zero. For example, level 3 is written as "3" and level 0 is
		// omitted.
		if (BitOps.castToUInt(Long.valueOf(this.level), 10) != BitOps.castToUInt(Long.valueOf(0L), 10)) writer.writeAttribute("lvl", ValueConverter.fromLong(this.level));
		writer.writeEndElement();
	}
	
	public void setType(byte value)
	{
		this.type = value;
	}
	
	public void setLevel(long value)
	{
		this.level = value;
	}
}
