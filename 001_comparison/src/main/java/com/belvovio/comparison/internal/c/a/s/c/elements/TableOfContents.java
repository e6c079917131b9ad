/*
 * Models a table of contents element with style name, name, protection flag and protection key
 * attributes, plus two children: a user index source and an index body. Parsing fills the
 * attributes and then the children. Writing emits the attributes that are set, followed by
 * whichever children are non-null, source before body. The reading constructor leaves a child null
 * when the input lacks it, while the parameterless constructor creates both.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class TableOfContents extends OdfElementBase
{
	private String styleName;
	private String name;
	/**
	 * -1 means unset; 1 is written as "true" and anything else as "false".
	 */
	private byte protectedFlag;
	private String protectionKey;
	private TableOfContentSource userIndexSource;
	private IndexBody indexBody;
	/**
	 * Positions 0 to 3 are attribute names and 4 to 5 are child element names, and separate
	 * switches match them.
	 */
	private static final NameIndex attributeKeys = new NameIndex("text:style-name", "text:name", "text:protected", "text:protection-key", "user-index-source", "index-body");
	public TableOfContents(XmlReader reader)
	{

		this.resetDefaults();
		parseAttributes(reader, new AttributeValueHandler()
		{
			@Override
			public boolean handleAttribute(String name, String value)
			{
				switch (attributeKeys.indexOf(name))
				{
					case 0:
						styleName = value;
						return true;
					case 1:
						TableOfContents.this.name = value;
						return true;
					case 2:
						protectedFlag = OdfElementBase.parseBoolean(value);
						return true;
					case 3:
						protectionKey = value;
						return true;
					default:
						return false;
				}
			}
		});
		parseChildren(reader, new ElementHandler()
		{
			@Override
			public boolean handleElement(XmlReader childReader)
			{
				switch (attributeKeys.indexOf(reader.getLocalName()))
				{
					case 4:
						userIndexSource = new TableOfContentSource(reader);
						break;
					case 5:
						indexBody = new IndexBody(reader);
						break;
					default:
						return false;
				}

				return true;
			}
		});
	}

	/**
	 * Both children are created here so that a new element writes them.
	 */
	public TableOfContents()
	{
		this.resetDefaults();
		userIndexSource = new TableOfContentSource();
		indexBody = new IndexBody();
	}

	private void resetDefaults()
	{
		// Leaves protectedFlag at the unset sentinel; the string fields start as null.
		protectedFlag = (byte)-1;
	}

	@Override
	public void writeElement(String typePrefix, XmlWriter writer, String elementName)
	{
		writer.writeStartElement(typePrefix, elementName, null);
		if (styleName != null)
		{
			writer.writeAttribute("text:style-name", styleName);
		}

		// Written without a null check, unlike the other attributes.
		writer.writeAttribute("text:name", name);
		if (protectedFlag != (byte)-1)
		{
			writer.writeAttribute("text:protected", protectedFlag == 1 ? "true" : "false");
		}

		if (protectionKey != null)
		{
			writer.writeAttribute("text:protection-key", protectionKey);
		}

		// Null only when reading found no such child.
		if (userIndexSource != null)
		{
			userIndexSource.writeElement("text", writer, "user-index-source");
		}
		if (indexBody != null)
		{
			indexBody.writeElement("text", writer, "index-body");
		}
		writer.writeEndElement();
	}
}
