/*
 * Reads and writes an element with an "i" attribute, held as an InkPayload, and an "annotation"
 * on/off flag. The payload is built from the reader while it is on the "i" attribute and is
 * written back through its toXmlValue. The flag goes through BoolFlag and is written only when
 * non-zero. Child content is skipped.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.vendor.office.slides.system.runtime.NameIndex;
import com.belvovio.comparison.internal.vendor.office.slides.system.core.StringUtil;
import com.belvovio.comparison.internal.vendor.office.slides.system.core.xml.XmlReader;
import com.belvovio.comparison.internal.vendor.office.slides.system.core.xml.XmlWriter;

public class InkElement extends FormElementBase
{
	/**
	 * This stays null until an "i" attribute is read, and resetDefaults does not clear it. write
	 * omits the attribute while it is null.
	 */
	private InkPayload ink;
	private int annotation;
	private final static NameIndex ATTRIBUTE_INDEX = new NameIndex(
		"i",
		"annotation");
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
			if (((!read || xmlReader.isEof()) && !xmlReader.read()))
				break;
			if (xmlReader.getNodeType() == 15)
			{
				if (StringUtil.areEqual(xmlReader.getLocalName(), localName))
					break;
			}
			if (xmlReader.getNodeType() == 1)
			{
				switch (InkElement.ATTRIBUTE_INDEX.indexOf(xmlReader.getLocalName()))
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
			switch (InkElement.ATTRIBUTE_INDEX.indexOf(this.getAttributeName(xmlReader)))
			{

				case 0:
					// The payload is built from the reader while it is on this attribute, before
					// the loop moves on to the next attribute.
					this.ink = new InkPayload(xmlReader);
					break;

				case 1:
					this.annotation = BoolFlag.parse(xmlReader.getValue());
					break;

			}
		}
		xmlReader.moveToElement();
	}
	public InkElement(XmlReader xmlReader)
	{
		this.readElement(xmlReader);
	}
	public InkElement()
	{
		this.init();
	}
	@Override
	protected void resetDefaults()
	{
		// Only the flag has a reset value; 0 keeps "annotation" out of the output.
		this.annotation = 0;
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
		if (this.ink != null)
			xmlWriter.writeAttributeString("i", this.ink.toXmlValue());
		if (this.annotation != 0)
			xmlWriter.writeAttributeString("annotation", BoolFlag.format(this.annotation));
		xmlWriter.writeEndElement();
	}
}
