/*
 * Reads and writes an XML element with a type string and a pri number, ignoring any child
 * elements. readAttributes parses pri as an unsigned value and passes it through BitOps.convert
 * with 11 before storing it as a long. write emits both attributes every time, formatting pri
 * through longToString.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.vendor.office.shapes.core.util.BitOps;
import com.belvovio.comparison.internal.vendor.office.shapes.core.util.NameIndex;
import com.belvovio.comparison.internal.vendor.office.shapes.core.system.ElementBase;
import com.belvovio.comparison.internal.vendor.office.shapes.core.system.StringUtil;
import com.belvovio.comparison.internal.vendor.office.shapes.core.system.xml.ValueConverter;
import com.belvovio.comparison.internal.vendor.office.shapes.core.system.xml.XmlReader;
import com.belvovio.comparison.internal.vendor.office.shapes.core.system.xml.XmlWriter;

public class TypePriorityElement extends FormElementBase
{
	private String type;

	private long priority;

	/**
	 * No defaults are set, so type stays null and priority stays 0 when the attributes are
	 * missing, and write still emits both.
	 */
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
	protected void readContent(XmlReader reader)
	{
		String elementName = reader.getLocalName();
		readAttributes(reader);
		if(reader.isEmptyElement())
		{
			return;
		}
		boolean ignoreContent = false;
		// skip has already moved the reader on, so ignoreContent makes the next pass check that
		// node without reading again.
		while((ignoreContent && !reader.isEof()) || reader.read())
		{
			// 15: end of element
			if(reader.getNodeType() == 15 && StringUtil.areEqual(reader.getLocalName(), elementName))
			{
				break;
			}
			ignoreContent = false;
			switch(reader.getNodeType())
			{
				// 1: start of element
				case 1:
					// With only a default branch, every child element is skipped with its subtree.
					switch(typeAttrKeys.indexOf(reader.getLocalName()))
					{
						default:
							reader.skip();
							ignoreContent = true;
							break;
					}
					break;
			}
		}
	}

	private void readAttributes(XmlReader reader)
	{
		while(reader.moveToNextAttribute())
		{
			if("xmlns".equals(reader.getPrefix()))
			{
				continue;
			}
			switch(typeAttrKeys.indexOf(getAttributeName(reader)))
			{
				case 0:
					type = reader.getValue();
					break;
				case 1:
					// The value goes through the unsigned parser first and then through
					// BitOps.convert with 11; write formats the resulting long as it is stored.
					priority = BitOps.convert(ValueConverter.parseUnsigned(reader.getValue()), 11);
					break;
				default:
					break;
			}
		}
		// Back on the element node, readContent's isEmptyElement check sees the element.
		reader.moveToElement();
	}

	private static final NameIndex typeAttrKeys = new NameIndex(
		"type",
		"pri");

	public TypePriorityElement(XmlReader reader)
	{
		readElement(reader);
	}


	public TypePriorityElement()
	{
		init();
	}

	@Override
	public void write(String prefix, XmlWriter writer, String elementName)
	{
		writer.writeStartElement(prefix, elementName, null);
		writer.writeAttribute("type", this.type);
		writer.writeAttribute("pri", ValueConverter.longToString(this.priority));
		writer.writeEndElement();
	}

	public abstract static class TypePriorityGroup extends ElementBase
	{


		public TypePriorityGroup()
		{
		}
	}

	public abstract static class TypePriorityChild extends ElementBase
	{


		public TypePriorityChild()
		{
		}
	}
}
