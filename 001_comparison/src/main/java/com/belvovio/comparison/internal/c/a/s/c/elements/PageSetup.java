/*
 * Models a page setup element with nine attributes for paper size, first page number, orientation,
 * flags, resolution and copies. Both constructors call resetDefaults, and the reading constructor
 * then overrides fields from attributes and skips children. writeElement writes each attribute
 * only when its value differs from the default set in resetDefaults, so defaults and the omission
 * tests must be kept in step.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.vendor.library.engine.system.array.io.ValueConverter;
import com.belvovio.comparison.internal.vendor.library.engine.system.array.io.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class PageSetup extends ElementBase
{
	private long paperSize;
	private long firstPageNumber;
	private int orientation;
	private boolean blackAndWhite;
	private boolean draft;
	private boolean useFirstPageNumber;
	private int horizontalDpi;
	private int verticalDpi;
	private long copies;
	public static final int DEFAULT_ORIENTATION;
	private static final NameIndex ATTRIBUTE_NAMES;
	
	static
	{
		// The default orientation is taken from OrientationValues so writeElement can omit it by
		// comparison.
		DEFAULT_ORIENTATION = OrientationValues.parse("default");
		ATTRIBUTE_NAMES = new NameIndex("paperSize", "firstPageNumber", "orientation", "blackAndWhite", "draft", "useFirstPageNumber", "horizontalDpi", "verticalDpi", "copies");
	}
	
	public PageSetup(XmlReader reader)
	{
		resetDefaults();
		parseAttributes(reader, new AttributeHandler() {
			
			@Override
			public boolean handleAttribute(String name, String value)
			{
				// Case numbers follow the order of names in ATTRIBUTE_NAMES, from paperSize at 0
				// to copies at 8.
				switch (PageSetup.ATTRIBUTE_NAMES.indexOf(name)) {
					case 0:
						// Paper size, first page number and copies are parsed as unsigned values
						// into longs.
						paperSize = ElementBase.parseUnsignedLong(value);
						return true;
					case 1:
						firstPageNumber = ElementBase.parseUnsignedLong(value);
						return true;
					case 2:
						orientation = OrientationValues.parse(value);
						return true;
					case 3:
						blackAndWhite = ValueConverter.parseBoolean(value);
						return true;
					case 4:
						draft = ValueConverter.parseBoolean(value);
						return true;
					case 5:
						useFirstPageNumber = ValueConverter.parseBoolean(value);
						return true;
					case 6:
						horizontalDpi = ValueConverter.parseInt(value);
						return true;
					case 7:
						verticalDpi = ValueConverter.parseInt(value);
						return true;
					case 8:
						copies = ElementBase.parseUnsignedLong(value);
						return true;
				}
				return false;
			}
		});
		skipChildren(reader);
	}

	public PageSetup()
	{
		resetDefaults();
	}
	
	/**
	 * These values are the ones writeElement leaves out: paper size, first page and copies of 1,
	 * both resolutions of 600 and all three flags false.
	 */
	private void resetDefaults()
	{
		paperSize = 1;
		firstPageNumber = 1;
		orientation = DEFAULT_ORIENTATION;
		blackAndWhite = false;
		draft = false;
		useFirstPageNumber = false;
		horizontalDpi = 600;
		verticalDpi = 600;
		copies = 1;
	}
	
	@Override
	public void writeElement(String qName, XmlWriter writer, String localName)
	{
		writer.writeStartElement(qName, localName, null);
		// values are unsigned 32-bit, so only the low 32 bits are compared
		if ((paperSize & 0xFFFFFFFFL) != 1)
		{
			writer.writeAttribute("paperSize", ValueConverter.formatLong(paperSize));
		}
		if ((firstPageNumber & 0xFFFFFFFFL) != 1)
		{
			writer.writeAttribute("firstPageNumber", ValueConverter.formatLong(firstPageNumber));
		}
		if (orientation != DEFAULT_ORIENTATION)
		{
			writer.writeAttribute("orientation", OrientationValues.format(orientation));
		}
		// The flags default to false and are written only when true, so they are always written as
		// "1".
		if (blackAndWhite)
		{
			writer.writeAttribute("blackAndWhite", blackAndWhite ? "1" : "0");
		}
		if (draft)
		{
			writer.writeAttribute("draft", draft ? "1" : "0");
		}
		if (useFirstPageNumber)
		{
			writer.writeAttribute("useFirstPageNumber", useFirstPageNumber ? "1" : "0");
		}
		// A resolution of 600 is omitted; 300 would be written as "300".
		if (horizontalDpi != 600)
		{
			writer.writeAttribute("horizontalDpi", ValueConverter.formatInt(horizontalDpi));
		}
		if (verticalDpi != 600)
		{
			writer.writeAttribute("verticalDpi", ValueConverter.formatInt(verticalDpi));
		}
		if ((copies & 0xFFFFFFFFL) != 1)
		{
			writer.writeAttribute("copies", ValueConverter.formatLong(copies));
		}
		writer.writeEndElement();
	}
}
