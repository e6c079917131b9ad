/*
 * Wraps a single CommonTimeNode that is read from and written as a cTn child, with no attributes
 * of its own. initLinks supplies an empty CommonTimeNode, a cTn child met while reading replaces
 * it, and write emits whatever node is held as cTn in namespace "p".
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.engine.shapes.runtime.util.NameIndex;
import com.belvovio.comparison.internal.core.engine.shapes.runtime.lang.StringUtil;
import com.belvovio.comparison.internal.core.engine.shapes.runtime.lang.xml.XmlReader;
import com.belvovio.comparison.internal.core.engine.shapes.runtime.lang.xml.XmlWriter;

/**
 * Time Node.
 */
public class CommonTimeNodeHolder extends FormElementBase
{
	private CommonTimeNode timeNode;
	
	private static final NameIndex attributeIndex = new NameIndex("cTn");
	
	/**
	 * Initializes a new instance of the {@link CommonTimeNodeHolder} class.
	 * 
	 * @param reader
	 *            Xml reader.
	 */
	public CommonTimeNodeHolder(XmlReader reader)
	{
		super();
		this.readElement(reader);
	}
	
	/**
	 * Initializes a new instance of the {@link CommonTimeNodeHolder} class.
	 */
	public CommonTimeNodeHolder()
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
		// write calls timeNode.write without a null check; this empty node is what it emits when
		// no cTn child has been read.
		this.timeNode = new CommonTimeNode();
	}
	
	@Override
	protected void readContent(XmlReader reader)
	{
		final String elementName = reader.getName();
		this.parseAttributes(reader);
		
		// An empty element leaves the node that is already held in place.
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
				switch (CommonTimeNodeHolder.attributeIndex.indexOf(reader.getName()))
				{
					case 0:
						// A repeated cTn child replaces the earlier one, so only the last is kept.
						this.timeNode = new CommonTimeNode(reader);
						break;
					default:
						// Any other child is skipped whole.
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
		// One cTn child is written from whichever node timeNode holds at this point.
		this.timeNode.write("p", writer, "cTn");
		writer.endElement();
	}
	
	public CommonTimeNode getTimeNode()
	{
		return this.timeNode;
	}
}
