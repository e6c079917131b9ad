/*
 * Holds two attributes: a transparency stored as a float and a pressure stored as an unsigned
 * 16-bit value. They are read from XML over defaults of 0.075 and 30, and written back only where
 * they differ from those defaults. Child elements are skipped when reading.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.lib.office.system.runtime.support.ValueConverter;
import com.belvovio.comparison.internal.core.lib.office.system.runtime.support.XmlReader;

public class Transition extends OdfElementBase
{
	private float transparency;
	private int pressure;
	private static final NameIndex ATTR_NAMES = new NameIndex("trans", "pressure");

	public Transition(XmlReader reader)
	{
		this.initDefaults();
		parseAttributes(reader, new AttributeValueHandler()
		{
			@Override
			public boolean handleAttribute(String name, String value)
			{
				switch (Transition.ATTR_NAMES.indexOf(name))
				{
					// A trailing % keeps the number as written ("7.5%" gives 7.5); otherwise the
					// number is divided by 1000 ("75" gives 0.075). An empty value makes charAt
					// throw.
					case 0:
						// Either a percentage or a value in thousandths.
						Transition.this.transparency = value.charAt(value.length() - 1) == '%'
							? (float)ValueConverter.parseDouble(StringUtil.substring(value, 0, value.length() - 1))
							: ValueConverter.parseFloat(value) / 1000.0F;

						return true;

					case 1:
						Transition.this.pressure = ValueConverter.parseUInt16(value);
						return true;
				}

				return false;
			}
		});

		this.skipChildren(reader);
	}

	public Transition()
	{
		this.initDefaults();
	}

	private void initDefaults()
	{
		// writeTo compares against these exact values, so they must match the literals used there.
		this.transparency = 0.075F;
		this.pressure = 30;
	}

	@Override
	public void writeTo(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);

		if (this.transparency != 0.075F)
		{
			// usePercentages picks the output form: the stored float as text with "%", or the
			// float times 1000 rounded to an integer, so 0.5 becomes "500".
			if (writer.usePercentages)
			{
				writer.writeAttribute("trans", StringUtil.concat(ValueConverter.floatToString(this.transparency), "%"));
			}
			else
			{
				writer.writeAttribute("trans", ValueConverter.intToString(TypeChecks.toInt32(MathUtil.round(this.transparency * 1000.0F), 14)));
			}
		}

		// pressure holds an unsigned 16-bit value
		if ((this.pressure & 0xffff) != 30)
			writer.writeAttribute("pressure", ValueConverter.uint16ToString(this.pressure));

		writer.writeEndElement();
	}
}
