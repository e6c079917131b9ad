/*
 * Holds an element with an integer blend attribute and one content child, filling both from an
 * XmlReader and writing them back through an XmlWriter. readContent first pulls attributes through
 * parseAttributes and then walks child elements until the closing tag of the element it started
 * on. write always emits the blend attribute and then the cont child under the "a" prefix.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.drawing.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.vendor.lib.mail.clients.ews.util.StringUtil;
import com.belvovio.comparison.internal.core.drawing.shapes.base.lang.xml.XmlReader;
import com.belvovio.comparison.internal.core.drawing.shapes.base.lang.xml.XmlWriter;

public class BlipFillProperties extends FormElementBase
{
	private int blend;
	private ContentElement cont;
	/**
	 * Index 0 is the only recognised child name and index 1 the only recognised attribute name;
	 * the switches in readContent and parseAttributes depend on these positions.
	 */
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("cont", "blend");

	@Override
	protected void readContent(XmlReader reader)
	{
		String elementName = (reader.getName());
		parseAttributes(reader);
		// When the reader reports a null element, reading stops after the attributes and cont
		// keeps whatever it already held.
		if (reader.isNull())
		{
			return;
		}

		boolean unknown = false;

		// node type 15 closes the current element, node type 1 starts a child element
		while (((unknown && !reader.isEnd()) || reader.isStart()) &&
			(reader.getNodeType() != 15 ||
			!StringUtil.equals(reader.getName(), elementName)))
		{
			unknown = false;

			if (reader.getNodeType() == 1)
			{
				switch (ATTRIBUTE_NAMES.indexOf(reader.getName()))
				{
					case 0:
						cont = new ContentElement(reader);
						break;

					default:
						// Any child other than cont is skipped; setting unknown lets the loop keep
						// running after the skip even when the reader is not on a start node,
						// until an end node is reached.
						reader.skipElement();
						unknown = true;
						break;
				}
			}
		}
	}

	private void parseAttributes(XmlReader reader)
	{
		while (reader.moveToNextAttribute())
		{
			if ("xmlns".equals(reader.getLocalName()))
			{
				continue;
			}

			switch (ATTRIBUTE_NAMES.indexOf(getAttributeName(reader)))
			{
				case 1:
					blend = BlendMode.fromName(reader.getValue());
					break;
			}
		}
		// Moves the reader back from its last attribute to the element, so readContent can check
		// isNull and then go on to the children.
		reader.moveToElement();
	}

	/**
	 * Creates parser.
	 * 
	 * @param in - XML reader.
	 */
	public BlipFillProperties(XmlReader in)
	{
		readElement(in);
	}

	/**
	 * Creates object without parsing.
	 */
	public BlipFillProperties()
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
		cont = new ContentElement();
	}

	@Override
	public void write(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		writer.writeAttribute("blend", BlendMode.toName(blend));

		// cont is written without a null check, so it must already be set, either by initLinks or
		// by reading a cont child.
		cont.write("a", writer, "cont");
		writer.writeEndElement();
	}
}
