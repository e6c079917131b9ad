/*
 * Represents a style matrix with an optional name and four style lists. Both constructors create
 * empty lists before anything else, and the reading constructor replaces each list whose child
 * element appears. Because no list is ever left null, writeElement writes all four under the a
 * prefix in fixed order, and writes the name only when it is non-empty.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.lib.office.formats.system.array.io.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class StyleMatrix extends ElementBase
{
	private String name;
	private FillPropertiesElement fillStyleList;
	private LineStyleList lineStyleList;
	private EffectStyleList effectStyleList;
	private FillPropertiesElement2 bgFillStyleList;

	private static final NameIndex attributeNames = new NameIndex("name", "fillStyleLst", "lnStyleLst",
			"effectStyleLst", "bgFillStyleLst");

	public StyleMatrix(XmlReader reader)
	{
		initFields();
		// Defaults come before parsing so a missing child still leaves a list to write; input with
		// only lnStyleLst keeps empty fill, effect and background lists.
		fillStyleList = new FillPropertiesElement();
		lineStyleList = new LineStyleList();
		effectStyleList = new EffectStyleList();
		bgFillStyleList = new FillPropertiesElement2();

		parseAttributes(reader, new AttributeValueHandler()
		{
			@Override
			public boolean handleAttribute(String attrName, String value)
			{
				// Only index 0 is an attribute here; indices 1 to 4 are child element names in the
				// same table, so this switch handles just the name.
				switch (attributeNames.indexOf(attrName))
				{
					case 0: name = value; return true;
					default: return false;
				}
			}
		});

		parseChildren(reader, new ElementHandler()
		{
			@Override
			public boolean handleElement(XmlReader childReader)
			{
				// Unknown child names return false; a repeated list element replaces the one read
				// before it.
				switch (attributeNames.indexOf(reader.getLocalName()))
				{
					case 1: fillStyleList = new FillPropertiesElement(reader);
						break;
					
					case 2: lineStyleList = new LineStyleList(reader);
						break;
					
					case 3: effectStyleList = new EffectStyleList(reader);
						break;
					
					case 4: bgFillStyleList = new FillPropertiesElement2(reader);
						break;
					
					default: return false;
				}
				return true;
			}
		});
	}

	public StyleMatrix()
	{
		initFields();
		fillStyleList = new FillPropertiesElement();
		lineStyleList = new LineStyleList();
		effectStyleList = new EffectStyleList();
		bgFillStyleList = new FillPropertiesElement2();
	}

	private void initFields()
	{
		// An empty name means writeElement leaves the name attribute out.
		name = "";
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);

		// Compared with the initFields default, so setting the name back to "" removes the
		// attribute from the output.
		if (!"".equals(name)) writer.writeAttribute("name", name);

		fillStyleList.writeElement("a", writer, "fillStyleLst");
		lineStyleList.writeElement("a", writer, "lnStyleLst");
		effectStyleList.writeElement("a", writer, "effectStyleLst");
		bgFillStyleList.writeElement("a", writer, "bgFillStyleLst");

		writer.writeEndElement();
	}

	public final String getName()
	{
		return name;
	}

	public final void setName(String value)
	{
		name = value;
	}

	public final FillPropertiesElement getFillStyleList()
	{
		return fillStyleList;
	}

	public final LineStyleList getLineStyleList()
	{
		return lineStyleList;
	}

	public final EffectStyleList getEffectStyleList()
	{
		return effectStyleList;
	}

	public final FillPropertiesElement2 getBgFillStyleList()
	{
		return bgFillStyleList;
	}
}
