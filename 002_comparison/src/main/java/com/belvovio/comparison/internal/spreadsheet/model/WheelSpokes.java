/*
 * Reads a spoke count from the spokes attribute and writes it back, skipping every child element.
 * The count defaults to 4, and write omits the attribute while the count still equals 4.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.document.presentation.system.lang.StringUtil;
import com.belvovio.comparison.internal.core.document.presentation.system.lang.xml.ValueConverter;
import com.belvovio.comparison.internal.core.document.presentation.system.lang.xml.XmlReader;
import com.belvovio.comparison.internal.core.document.presentation.system.lang.xml.XmlWriter;
import com.belvovio.comparison.internal.core.document.presentation.system.runtime.BitOps;
import com.belvovio.comparison.internal.core.document.presentation.system.runtime.NameIndex;

public class WheelSpokes extends FormElementBase
{
	private long spokes;
	
	private static final NameIndex NAMES = new NameIndex(
		"spokes"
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
					// Parsed as a long and passed through BitOps.castToUInt before it is stored.
					spokes = BitOps.castToUInt(ValueConverter.toLong(reader.getValue()), 11);
					break;
			}
		}
		reader.moveToElement();
	}
	
	public WheelSpokes(XmlReader reader)
	{
		readElement(reader);
	}
	
	public WheelSpokes()
	{
		init();
	}
	
	@Override
	protected void resetDefaults()
	{
		// 4 is both the starting value and the value write leaves out, so an element without
		// spokes keeps 4.
		spokes = 4L;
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
		// Both sides pass through the same castToUInt conversion before comparing. For example, 8
		// is written as "8" and 4 is left out.
		if (BitOps.castToUInt(Long.valueOf(this.spokes), 10) != BitOps.castToUInt(Long.valueOf(4L), 10)) writer.writeAttribute("spokes", ValueConverter.fromLong(this.spokes));
		writer.writeEndElement();
	}
	
	public long getSpokes()
	{
		return this.spokes;
	}
	
	/**
	 * No range check is done here. Whether write emits spokes depends only on the value after
	 * castToUInt.
	 */
	public void setSpokes(long value)
	{
		this.spokes = value;
	}
}
