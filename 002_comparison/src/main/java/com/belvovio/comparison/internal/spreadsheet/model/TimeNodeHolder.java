/*
 * Keeps one CommonTimeNode as its only content and moves it between XML and memory through a cTn
 * child. An empty node from initLinks is held until a cTn child is read, and write emits the held
 * node in namespace "p" between this element's start and end tags.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.engine.shapes.runtime.util.NameIndex;
import com.belvovio.comparison.internal.core.engine.shapes.runtime.lang.StringUtil;
import com.belvovio.comparison.internal.core.engine.shapes.runtime.lang.xml.XmlReader;
import com.belvovio.comparison.internal.core.engine.shapes.runtime.lang.xml.XmlWriter;

public class TimeNodeHolder extends FormElementBase
{
	private CommonTimeNode timeNode;
	
	private static final NameIndex attributeIndex = new NameIndex("cTn");
	
	public TimeNodeHolder(XmlReader reader)
	{
		super();
		this.readElement(reader);
	}
	
	public TimeNodeHolder()
	{
		super();
		this.init();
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
		// Gives write a node to emit when the XML held no cTn child.
		this.timeNode = new CommonTimeNode();
	}
	
	@Override
	protected void readContent(XmlReader reader)
	{
		final String elementName = reader.getName();
		this.parseAttributes(reader);
		
		if (reader.isEmptyElement())
		{
			return;
		}
		
		boolean wasStartElement = false;
		while ((wasStartElement && !reader.isEndOfElement()) || reader.isStartOfElement())
		{
			if (reader.getNodeType() == 15 && StringUtil.isSameName(reader.getName(), elementName))
			{
				break;
			}
			
			wasStartElement = false;
			if (reader.getNodeType() == 1)
			{
				switch (TimeNodeHolder.attributeIndex.indexOf(reader.getName()))
				{
					case 0:
						// Built from the same reader; a later cTn child replaces an earlier one.
						this.timeNode = new CommonTimeNode(reader);
						break;
					default:
						// Children other than cTn are dropped, and the flag keeps the scan going
						// after the skip.
						reader.skipElement();
						wasStartElement = true;
						break;
				}
			}
		}
	}
	
	private void parseAttributes(XmlReader reader)
	{
	}
		
	@Override
	public void write(String ns, XmlWriter writer, String name)
	{
		writer.startElement(ns, name, null);
		// Writes whichever node is held, read or empty, as the single cTn child.
		this.timeNode.write("p", writer, "cTn");
		writer.endElement();
	}
	
	public CommonTimeNode getTimeNode()
	{
		return this.timeNode;
	}
}
