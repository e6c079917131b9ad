/*
 * Represents an element with two attributes, a value type and a date value. It reads them from XML
 * or defaults them to type "date" and DEFAULT_DATE, and writes each attribute back only when it
 * differs from its default. Child elements are skipped on reading.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.lib.office.formats.fonts.FontStyleFlags;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.DateFormats;
import com.belvovio.comparison.internal.core.lib.office.system.runtime.support.ValueConverter;
import com.belvovio.comparison.internal.core.lib.office.system.runtime.support.XmlReader;

public class DateCellValue extends OdfElementBase
{
	private String valueType;
	private DateFormats dateValue = new DateFormats();
	public static final DateFormats DEFAULT_DATE = DateFormats.DEFAULT_VALUE.copy();
	private static final NameIndex ATTR_NAMES = new NameIndex("table:value-type", "table:date-value");

	public DateCellValue(XmlReader reader)
	{
		// Defaults are set before parsing, so an attribute missing from the XML keeps its default
		// value.
		this.initDefaults();
		parseAttributes(reader, new AttributeValueHandler()
		{
			@Override
			public boolean handleAttribute(String name, String value)
			{
				switch (DateCellValue.ATTR_NAMES.indexOf(name))
				{
					case 0:
						DateCellValue.this.valueType = value;
						return true;

					case 1:
						// The parsed date is copied into the existing dateValue object rather than
						// replacing the field.
						DateFormats.parse(value, FontStyleFlags.getDefault(), 16).copyTo(DateCellValue.this.dateValue);
						return true;
				}

				return false;
			}
		});

		this.skipChildren(reader);
	}

	public DateCellValue()
	{
		this.initDefaults();
	}

	private void initDefaults()
	{
		this.valueType = "date";
		DEFAULT_DATE.copyTo(this.dateValue);
	}

	@Override
	public void writeTo(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);

		if (!"date".equals(this.valueType))
			writer.writeAttribute("table:value-type", this.valueType);

		// A date equal to DEFAULT_DATE is left out, and reading the output restores it through
		// initDefaults.
		if (DateFormats.notEquals(this.dateValue, DEFAULT_DATE))
			writer.writeAttribute("table:date-value", ValueConverter.dateToString(this.dateValue.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));

		writer.writeEndElement();
	}
}
