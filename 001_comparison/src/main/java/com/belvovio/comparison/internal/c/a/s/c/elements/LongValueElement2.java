package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;

/**
 * Contains long argument.
 */
public class LongValueElement2 extends ElementBase
{
	// <fields>
	private long longValue;
	/**
	 * Returns the default of 100 when "val" is absent, because initFields runs before any
	 * attribute is read.
	 */
	private static final com.belvovio.comparison.internal.holder.NameIndex ATTRIBUTES = new com.belvovio.comparison.internal.holder.NameIndex("val");
	// </fields>

	// <constructors>
	public LongValueElement2(com.belvovio.comparison.internal.vendor.office.shapes.system.array.xml.XmlReader reader)
	{
		initFields();

		parseAttributes(reader, new AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String localName, String value) {
				switch (ATTRIBUTES.indexOf(localName))
				{
					case 0: /* "val" */
						// "val" is parsed as unsigned. A later "val" on the same element
						// overwrites an earlier one.
						longValue = parseUnsignedLong(value);
						return true;
					default:
						return false;
				}
			}
		});

		skipChildren(reader);
	}

	public LongValueElement2()
	{
		initFields();
	}
	// </constructors>

	// <variables accessors>
	/**
	 * Gets the {@code long} "val" value for this element.
	 *<br><br><b>Default: 100</b>
	 * @return {@code long} "val" value for this element.
	 */
	public final long getLongValue()
	{
		return this.longValue;
	}

	/**
	 * Sets the {@code long} "val" value for this element.
	 * @param value {@code long} "val" value for this element.
	 */
	public final void setLongValue(long value)
	{
		this.longValue = value;
	}
	// </variables accessors>

	// <methods>
	/**
	 * Initializes fields.
	 */
	private void initFields()
	{
		this.longValue = 100;
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String id)
	{
		writer.writeStartElement(prefix, id, null);

		// Only the low 32 bits are compared with the default 100. For example, 100 is left out and
		// 101 is written, so a reader falls back to 100 when the attribute is missing.
		if ((this.longValue & 0xFFFFFFFFL) != 100)
		{
			writer.writeAttribute("val", com.belvovio.comparison.internal.vendor.office.shapes.system.array.xml.ValueConverter.formatLong(this.longValue));
		}
		writer.writeEndElement();
	}
	// </methods>
}
