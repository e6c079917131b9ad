/*
 * Holds three optional string attributes, namespaceUri, name and url, read from the element's
 * attributes. readContent skips every child element. write emits each attribute only when it is
 * not null, so a fresh instance writes a bare element.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.office.openxml.spreadsheet.core.text.NameIndex;
import com.belvovio.comparison.internal.office.openxml.spreadsheet.core.common.ElementBase;
import com.belvovio.comparison.internal.office.openxml.spreadsheet.core.common.StringUtil;
import com.belvovio.comparison.internal.office.openxml.spreadsheet.core.common.xml.XmlReader;
import com.belvovio.comparison.internal.office.openxml.spreadsheet.core.common.xml.XmlWriter;

public class SmartTagProperty2 extends FormElementBase
{
	public static abstract class Builder extends ElementBase
	{

	}

	public static abstract class Factory extends ElementBase
	{

	}

	private static final NameIndex childNames;
	/**
	 * Null means the attribute is absent; resetDefaults leaves all three null.
	 */
	private String namespaceUri;
	private String name;
	private String url;

	@Override
	protected void readContent(XmlReader reader)
	{
		// This local shadows the name field and holds the element's tag name, while readAttributes
		// assigns the field.
		String name = reader.getLocalName();
		readAttributes(reader);
		if (reader.isEmptyElement())
		{
			return;
		}
		boolean ignoreBranch = false;
		// After a skip the reader already stands on the next node; stop at this element's end tag (node type 15)
		while ((ignoreBranch && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getLocalName(), name)))
		{
			ignoreBranch = false;
			// node type 1: start of a child element
			if (reader.getNodeType() == 1)
			{
				switch (childNames.indexOf(reader.getLocalName()))
				{
				default:
					reader.skip();
					ignoreBranch = true;
					break;
				}
			}
		}
	}

	private void readAttributes(XmlReader reader)
	{
		while (reader.moveToNextAttribute())
		{
			String attrNs = reader.getPrefix();
			if ("xmlns".equals(attrNs))
			{
				continue;
			}
			String attrName = getAttributeName(reader);
			// Attribute names are looked up in childNames: namespaceUri is 0, name is 1 and url is
			// 2.
			switch (childNames.indexOf(attrName))
			{
			case 0:
				// Values are stored without conversion. An empty string is kept and written back,
				// since write checks only for null.
				namespaceUri = reader.getValue();
				break;
			case 1:
				name = reader.getValue();
				break;
			case 2:
				url = reader.getValue();
			default:
				break;
			}
		}
		// Returns the reader to the element so readContent can test it for being empty and read
		// its content.
		reader.moveToElement();
	}

	public SmartTagProperty2(XmlReader reader)
	{
		readElement(reader);
	}

	public SmartTagProperty2()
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
	public void write(String ns, XmlWriter writer, String name)
	{
		// The attributes are always written in the order namespaceUri, name, url, whatever order
		// they had in the input.
		writer.writeStartElement(ns, name, null);
		if (namespaceUri != null)
		{
			writer.writeAttributeString("namespaceUri", namespaceUri);
		}
		// this.name is required because the parameter name shadows the field; without it the
		// caller's element name would be written as the attribute value.
		if (this.name != null)
		{
			writer.writeAttributeString("name", this.name);
		}
		if (url != null)
		{
			writer.writeAttributeString("url", url);
		}
		writer.writeEndElement();
	}

	static
	{
		childNames = new NameIndex("namespaceUri", "name", "url");
	}
}
