/*
 * Models one relation entry as an extension code and three id strings, idsrc, iddest and idcntr,
 * with the strings stored as read. readContent takes the attributes and skips any child content.
 * write emits only attributes that are non-zero or non-null, under the name its caller gives.
 * RelationTable creates these entries from its "rel" children and writes them back with "o" and
 * "rel" as the name arguments.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.vendor.office.slides.system.runtime.NameIndex;
import com.belvovio.comparison.internal.vendor.office.slides.system.core.ElementBase;
import com.belvovio.comparison.internal.vendor.office.slides.system.core.StringUtil;
import com.belvovio.comparison.internal.vendor.office.slides.system.core.xml.XmlReader;
import com.belvovio.comparison.internal.vendor.office.slides.system.core.xml.XmlWriter;

public class IdMapElement extends FormElementBase
{
	private int extension;
	private String idSrc;
	private String idDest;
	private String idCenter;
	/**
	 * The position of each name is its case label in parseAttributes. The attribute "idcntr" at 3
	 * fills idCenter, and write uses the same literal so a read-then-write round trip keeps it.
	 */
	private final static NameIndex ATTRIBUTE_INDEX = new NameIndex(
		"v:ext",
		"idsrc",
		"iddest",
		"idcntr");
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
				switch (IdMapElement.ATTRIBUTE_INDEX.indexOf(xmlReader.getLocalName()))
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
			// An attribute name with no case here leaves every field as it was, and write does not
			// emit it.
			switch (IdMapElement.ATTRIBUTE_INDEX.indexOf(this.getAttributeName(xmlReader)))
			{

				case 0:
					this.extension = ExtensionCodec.parse(xmlReader.getValue());
					break;

				case 1:
					this.idSrc = xmlReader.getValue();
					break;

				case 2:
					this.idDest = xmlReader.getValue();
					break;

				case 3:
					this.idCenter = xmlReader.getValue();
					break;

			}
		}
		xmlReader.moveToElement();
	}
	public IdMapElement(XmlReader xmlReader)
	{
		this.readElement(xmlReader);
	}
	public IdMapElement()
	{
		this.init();
	}
	@Override
	protected void resetDefaults()
	{
		// Only the extension code is reset. The id strings stay null on a new instance, and null
		// makes write omit them.
		this.extension = 0;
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
		// The caller chooses the element name. RelationTable passes "o" and "rel" for each entry
		// it holds.
		xmlWriter.writeStartElement(xmlns, localName, null);
		if (this.extension != 0)
			xmlWriter.writeAttributeString("v:ext", ExtensionCodec.format(this.extension));
		if (this.idSrc != null)
			xmlWriter.writeAttributeString("idsrc", this.idSrc);
		if (this.idDest != null)
			xmlWriter.writeAttributeString("iddest", this.idDest);
		if (this.idCenter != null)
			xmlWriter.writeAttributeString("idcntr", this.idCenter);
		xmlWriter.writeEndElement();
	}
	/**
	 * These are abstract bases with no members of their own; RelationTable creates anonymous
	 * subclasses of them in initChildren.
	 */
	public static abstract class AppendRelDelegate extends ElementBase {}
	public static abstract class AddRelDelegate extends ElementBase {}
}
