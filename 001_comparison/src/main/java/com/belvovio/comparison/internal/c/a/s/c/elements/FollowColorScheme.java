/*
 * Reads and writes an element with an optional followColorScheme attribute and an optional extLst
 * child. The attribute is held as an int converted through DisplayModeConverter2, and both
 * constructors set it to NONE first, which writeContent treats as "leave the attribute out". The
 * extension list is kept as a ParagraphContainer and written last under prefix "p".
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class FollowColorScheme extends OdfElementBase
{
	// Attributes
	private int colorScheme;
	
	private ParagraphContainer extensionList;
	
	public final static int NONE = DisplayModeConverter2.parseValue("none");

	/**
	 * Attribute names are also looked up here, so index 0 serves the attribute handler and index 1
	 * the child handler.
	 */
	private static final NameIndex CHILD_NAMES = new NameIndex(
        "followColorScheme", //0
        "extLst"); //1

	public FollowColorScheme(final XmlReader reader)
	{
		// Defaults are set before parsing so that a missing attribute leaves colorScheme at NONE.
		this.initFields();

		this.parseAttributes(reader, new AttributeValueHandler()
		{
			@Override
			public boolean handleAttribute(String name, String value)
			{
				switch (CHILD_NAMES.indexOf(name))
				{
					case 0:
						colorScheme = DisplayModeConverter2.parseValue(value);
						return true;
				}
				return false;
			}
		});
		
		this.parseChildren(reader, new ElementHandler()
		{
			@Override
			public boolean handleElement(XmlReader elementReader)
			{
				switch (CHILD_NAMES.indexOf(reader.getLocalName()))
				{
					case 1:
						{
							extensionList = new ParagraphContainer(reader);
							return true;
						}
				}
				return false;
			}
		});
	}

	public FollowColorScheme()
	{
		this.initFields();
	}

	private void initFields()
	{
		this.colorScheme = NONE;
	}

	@Override
	public void writeContent(String prefix, XmlWriter writer, String name)
	{
		writer.writeStartElement(prefix, name, null);

		// Write attributes
		if (this.colorScheme != NONE)
		{
			// An explicit "none" in the input also parses to NONE, so it is dropped on write, the
			// same as an absent attribute.
			writer.writeAttributeString("followColorScheme", 
                    DisplayModeConverter2.toValueString(this.colorScheme));
		}
		
		if (this.extensionList != null)
		{
			this.extensionList.writeContent("p", writer, "extLst");
		}

		writer.writeEndElement();
	}
}
