/*
 * Reads a hyperlink element, keeping its r:link attribute and optional extLst child, and writes
 * both back, declaring the relationships namespace when needed. The link can also be read and
 * replaced through the getter and setter.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.engine.shared.system.array.io.XmlReader;

public class Hyperlink2 extends OdfElementBase
{
	private String link;
	private ExtensionList4 extensionList;

	/**
	 * One table serves both passes. Index 0 is accepted only as an attribute and index 1 only as a
	 * child element, so an attribute named extLst or a child named r:link is rejected.
	 */
	private static final NameIndex attributeNames = new NameIndex(
			new String[]
			{
					"r:link",
					"extLst"
			});

	public Hyperlink2(final XmlReader reader)
	{
		parseAttributes(reader, new AttributeValueHandler()
		{
			@Override
			public boolean handleAttribute(String attrName, String attrValue)
			{
				switch (attributeNames.indexOf(attrName))
				{
					case 0:
						link = attrValue;
						return true;
				}

				return false;
			}
		});

		parseChildren(reader, new ElementHandler()
		{
			@Override
			public boolean handleElement(XmlReader childReader)
			{
				switch (attributeNames.indexOf(reader.getLocalName()))
				{
					case 1:
						extensionList = new ExtensionList4(reader);
						return true;
				}

				return false;
			}
		});
	}

	public Hyperlink2()
	{
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);

		// Declares the r prefix only when the writer has no prefix bound to the relationships
		// namespace, so a declaration already made by an enclosing element is reused.
		if (writer.getPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
			writer.writeAttributeString("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");

		writer.writeAttribute("r:link", link);

		// extLst is written with the a prefix, after the link attribute.
		if (extensionList != null)
			extensionList.writeElement("a", writer, "extLst");

		writer.writeEndElement();
	}


	public final String getLink()
	{
		return link;
	}

	public final void setLink(String value)
	{
		link = value;
	}
}
