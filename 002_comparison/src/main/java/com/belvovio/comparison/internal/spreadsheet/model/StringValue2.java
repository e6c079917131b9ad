/*
 * Holds one string from the val attribute and writes it back, skipping every child element.
 * resetDefaults sets nothing, so value stays null on a new instance until setValue is called, and
 * write passes it to writeAttribute unconditionally.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.document.presentation.system.lang.StringUtil;
import com.belvovio.comparison.internal.core.document.presentation.system.lang.xml.XmlReader;
import com.belvovio.comparison.internal.core.document.presentation.system.lang.xml.XmlWriter;
import com.belvovio.comparison.internal.core.document.presentation.system.runtime.NameIndex;

public class StringValue2 extends FormElementBase
{
	/**
	 * Raw attribute text, stored without conversion.
	 */
	private String value;
	
	private static final NameIndex NAMES = new NameIndex(
		"val"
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
			
			// No child names are known, so every child element is skipped and read is set to
			// resume from the reader's current node.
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
					value = reader.getValue();
					break;
			}
		}
		reader.moveToElement();
	}
	
	public StringValue2(XmlReader reader)
	{
		readElement(reader);
	}
	
	public StringValue2()
	{
		init();
	}
	
	@Override
	protected void resetDefaults()
	{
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
		// val is written every time, whatever value currently holds.
		writer.writeAttribute("val", value);
		writer.writeEndElement();
	}
	
	public String getValue()
	{
		return this.value;
	}
	
	public void setValue(String value)
	{
		this.value = value;
	}
}
