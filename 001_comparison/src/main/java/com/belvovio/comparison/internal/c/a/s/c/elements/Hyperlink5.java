/*
 * Reads a hyperlink element with xlink attributes and an optional meta:date, and writes it back
 * out. init sets the defaults before any parsing. writeElement then omits each optional attribute
 * whose value still equals its default, so an unchanged default never reaches the output.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.DateFormats;
import com.belvovio.comparison.internal.core.office.sheets.system.runtime.text.ValueConverter;
import com.belvovio.comparison.internal.core.office.sheets.system.runtime.text.XmlReader;

public class Hyperlink5 extends OdfElementBase
{
	private String href;
	private int linkType;
	private int actuate;
	private String title;
	/**
	 * This instance is reused and never replaced; init and the parser copy values into it with
	 * copyTo.
	 */
	private DateFormats dateValue = new DateFormats();
	
	public static final int DEFAULT_TYPE = SimpleType.parseSimple("simple");
	/**
	 * A copy of the empty date, used as the "not set" marker when deciding whether to write
	 * meta:date.
	 */
	public static final DateFormats DEFAULT_DATE = DateFormats.EMPTY.copy();
	
	/**
	 Initializes a new instance of the {@link Hyperlink5} class.
	*/
	public Hyperlink5()
	{
		init();
	}
	
	/**
	 Initializes a new instance of the {@link Hyperlink5} class.
	 @param reader The reader that contains the attributes to parse.
	*/
	public Hyperlink5(XmlReader reader)
	{
		init();
		this.parseAttributes(reader, new AttributeValueHandler()
		{
			@Override
			public boolean handleAttribute(String name, String value)
			{
				switch (Hyperlink5.ATTRIBUTE_NAMES.indexOf(name))
				{
					case 0: href = value; return true;
					case 1: linkType = SimpleType.parseSimple(value); return true;
					case 2: actuate = ActionCodes.parseCode(value); return true;
					case 3: title = value; return true;
					// The parsed date is copied into the existing dateValue, not assigned, so the
					// field keeps the same instance.
					case 4: DateFormats.parse(value, com.belvovio.comparison.internal.core.office.sheets.model.globalization.FontStyleFlags.getDefault(), 16).copyTo(dateValue); return true;
					default: return false;
				}
			}
		});
		skipChildren(reader);
	}

	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("xlink:href", "xlink:type", "xlink:actuate", "xlink:title", "meta:date");

	private void init()
	{
		linkType = DEFAULT_TYPE;
		actuate = 0;
		DEFAULT_DATE.copyTo(dateValue);
	}

	/**
	 Writes the <code>Hyperlink5</code> to the provided {@link XmlWriter}.
	 @param writer The {@link XmlWriter} to write to.
	*/
	@Override
	public void writeElement(String ns, XmlWriter writer, String name)
	{
		writer.writeStartElement(ns, name, null);
		// href is written every time, even when it is null because the attribute was never read.
		writer.writeAttribute("xlink:href", href);
		if (linkType != DEFAULT_TYPE)
		{
			writer.writeAttribute("xlink:type", SimpleType.formatSimple(linkType));
		}
		if (actuate != 0)
		{
			writer.writeAttribute("xlink:actuate", ActionCodes.formatCode(actuate));
		}
		if (title != null)
		{
			writer.writeAttribute("xlink:title", title);
		}
		// The date is written only when it differs from the empty default; a copy is passed to the
		// formatter, so dateValue itself is left as it is.
		if (DateFormats.notEquals(dateValue, DEFAULT_DATE))
		{
			writer.writeAttribute("meta:date", ValueConverter.formatDate(dateValue.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
		}
		writer.writeEndElement();
	}
}
