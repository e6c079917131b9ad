/*
 * Holds a pane, an active cell, an active-cell id and a selected range read from attributes,
 * skipping any children. It writes each value back only when it differs from its default, so a
 * view left at its defaults produces a bare element. Both constructors set the defaults through
 * initFields: the pane parsed from topLeft, an id of 0 and the range A1.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.vendor.office.engine.system.array.xml.ValueConverter;
import com.belvovio.comparison.internal.vendor.office.engine.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class SheetView extends OdfElementBase
{
	private int pane;
	private String activeCell;
	private long activeCellId;
	private String sqref;
	/**
	 * Shared by initFields and writeElement, so a pane equal to it is never written.
	 */
	public static final int DEFAULT_PANE = Corner.parse("topLeft");
	private static final NameIndex attributes = new NameIndex(new String[]
	{
		"pane",
		"activeCell",
		"activeCellId",
		"sqref"
	});

	public SheetView(XmlReader reader)
	{
		initFields();

		parseAttributes(reader, new AttributeValueHandler()
		{
			@Override
			public boolean handleAttribute(String name, String value)
			{
				switch (attributes.indexOfName(name))
				{
					case 0:
						pane = Corner.parse(value);
						return true;
					case 1:
						activeCell = value;
						return true;
					case 2:
						activeCellId = OdfElementBase.parseUnsignedLong(value);
						return true;
					case 3:
						sqref = value;
						return true;
				}
				return false;
			}
		}
		);
		skipChildren(reader);
	}

	public SheetView()
	{
		initFields();
	}

	private void initFields()
	{
		pane = DEFAULT_PANE;
		activeCellId = 0L;
		sqref = "A1";
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);

		if (pane != DEFAULT_PANE)
			writer.writeAttribute("pane", Corner.format(pane));
		// activeCell has no default and is written whenever it was read.
		if (activeCell != null)
			writer.writeAttribute("activeCell", activeCell);
		// Only the low 32 bits are tested: an id of 5 is written, while the default 0 is omitted.
		if ((activeCellId & 0xFFFFFFFFL) != 0L)
			writer.writeAttribute("activeCellId", ValueConverter.formatUnsignedLong(activeCellId));
		// The string comparison means a range read as A1 is also omitted.
		if (!"A1".equals(sqref))
			writer.writeAttribute("sqref", sqref);

		writer.writeEndElement();
	}
}
