/*
 * Holds a math text run with an optional xml:space setting. The text is read as the value of the
 * node after the start tag and written back as element content.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.office.shared.system.runtime.xml.XmlReader;

public class MathTextElement extends OdfElementBase
{
	private int xmlSpace;
	private String text;

	private static final NameIndex NAMES = new NameIndex("xml:space"); //$NON-NLS-1$

	public MathTextElement(final XmlReader reader)
	{
		initFields();

		parseAttributes(reader, new AttributeValueHandler()
		{
			@Override
			public boolean handleAttribute(String name, String value)
			{
				switch (NAMES.indexOf(name))
				{
					case 0:
						xmlSpace = XmlSpaceParser.parse(value);
						return true;
				}
				return false;
			}
		});

		// An empty element has no content node, so text stays null.
		if (reader.isEmptyElement() ? true
			: false)
		{
			return;
		}

		// Only one node is read, so the text comes from the first node after the start tag.
		reader.read();
		text = reader.getValue();
	}

	public MathTextElement()
	{
		initFields();
	}

	private void initFields()
	{
		xmlSpace = 0;
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String name)
	{
		writer.writeStartElement(prefix, name, null);
		// 0 is the unset value from initFields and is not written.
		if (xmlSpace != 0)
		{
			writer.writeAttribute("xml:space", //$NON-NLS-1$
				XmlSpaceParser.toName(xmlSpace));
		}
		writer.writeString(text);
		writer.writeEndElement();
		writer.finishTextElement();
	}

	public final int getXmlSpace()
	{
		return this.xmlSpace;
	}

	public final void setXmlSpace(int value)
	{
		this.xmlSpace = value;
	}

	public final String getText()
	{
		return this.text;
	}

	public final void setText(String value)
	{
		this.text = value;
	}
}
