/*
 * Holds two integer codes for one element, an extension code from "v:ext" and a type code from
 * "type", each turned into an int by its codec when read and back into text when written. Building
 * from a reader calls readElement, which uses readContent to take the attributes and then skip any
 * child content up to the matching end tag. Building without a reader calls init, and
 * resetDefaults sets both codes to 0. The write method leaves out any attribute whose code is 0.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.vendor.office.slides.system.runtime.NameIndex;
import com.belvovio.comparison.internal.vendor.office.slides.system.core.ElementBase;
import com.belvovio.comparison.internal.vendor.office.slides.system.core.StringUtil;
import com.belvovio.comparison.internal.vendor.office.slides.system.core.xml.XmlReader;
import com.belvovio.comparison.internal.vendor.office.slides.system.core.xml.XmlWriter;

public class ExtensionType extends FormElementBase
{
	private int extension;
	private int type;
	/**
	 * The position of each name here is its case label in parseAttributes, so "v:ext" is 0 and
	 * "type" is 1; reordering the names would swap which field gets which value.
	 */
	private final static NameIndex ATTRIBUTE_INDEX = new NameIndex(
		"v:ext",
		"type");
	@Override
	protected void readContent(XmlReader xmlReader)
	{
		String localName = xmlReader.getLocalName();
		this.parseAttributes(xmlReader);
		if (xmlReader.isEmptyElement())
			return;
		boolean read = false;
		// Child elements (node type 1) are skipped until this element's end tag (node type 15).
		for (;;)
		{
			// After skip the reader already sits on the node that follows the skipped child, so
			// read stays true and no further read happens on the next pass. read() is called only
			// when no node is pending or isEof reports the end, and a false result from read()
			// ends the loop.
			if (((!read || xmlReader.isEof()) && !xmlReader.read()))
				break;
			if (xmlReader.getNodeType() == 15)
			{
				if (StringUtil.areEqual(xmlReader.getLocalName(), localName))
					break;
			}
			if (xmlReader.getNodeType() == 1)
			{
				switch (ExtensionType.ATTRIBUTE_INDEX.indexOf(xmlReader.getLocalName()))
				{

					default:
						xmlReader.skip();
						read = true;
						break;
				}
			}
			else
				read = false;
		}
	}
	private void parseAttributes(XmlReader xmlReader)
	{
		while (xmlReader.moveToNextAttribute())
		{
			if (("xmlns".equals(xmlReader.getPrefix())))
				continue;
			switch (ExtensionType.ATTRIBUTE_INDEX.indexOf(this.getAttributeName(xmlReader)))
			{

				case 0:
					this.extension = ExtensionCodec.parse(xmlReader.getValue());
					break;

				case 1:
					this.type = TypeValueCodec.parse(xmlReader.getValue());
					break;

			}
		}
		// This puts the reader back on the element after its last attribute, so the isEmptyElement
		// check in readContent tests the element and not an attribute.
		xmlReader.moveToElement();
	}
	public ExtensionType(XmlReader xmlReader)
	{
		this.readElement(xmlReader);
	}
	public ExtensionType()
	{
		this.init();
	}
	@Override
	protected void resetDefaults()
	{
		this.extension = 0;
		this.type = 0;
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
	public void write(String xmlns, XmlWriter xmlWriter, String localName)
	{
		xmlWriter.writeStartElement(xmlns, localName, null);
		if (this.extension != 0)
			xmlWriter.writeAttributeString("v:ext", ExtensionCodec.format(this.extension));
		if (this.type != 0)
			xmlWriter.writeAttributeString("type", TypeValueCodec.format(this.type));
		xmlWriter.writeEndElement();
	}
	public static abstract class ExtensionBase extends ElementBase {}
	public static abstract class TypeBase extends ElementBase {}
}
