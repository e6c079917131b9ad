/*
 * Holds an opacity and an integer intensity for an element with "trans" and "intensity"
 * attributes, converting opacity between a percent string and a thousandths integer. The defaults,
 * opacity 0 and intensity 5, are set before parsing and are omitted on write.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.NumericConverter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class TransparencyEffect2 extends OdfElementBase
{
	private float opacity;
	private int intensity;
	private static final NameIndex transIntensityKeys = new NameIndex("trans", "intensity");
	public TransparencyEffect2(XmlReader reader)
	{
		resetDefaults();
		parseAttributes(reader, new AttributeValueHandler()
		{
			@Override
			public boolean handleAttribute(String name, String value)
			{
				switch (transIntensityKeys.indexOf(name))
				{
					// Both forms end on the same scale: "50%" gives 50, and "50000" gives 50000 /
					// 1000 = 50.
					case 0:
						// A value ending in '%' is a percentage; otherwise it is given in thousandths
						opacity = value.charAt(value.length() - 1) == '%' ? (float)NumericConverter.parseDouble(StringUtil.substring(value, 0, value.length() - 1)) : NumericConverter.parseFloat(value) / 1000f;
						return true;
					case 1:
						intensity = NumericConverter.parseInt(value);
						return true;
					default:
						return false;
				}
			}
		});
		skipChildren(reader);
	}

	public TransparencyEffect2()
	{
		resetDefaults();
	}

	private void resetDefaults()
	{
		opacity = 0f;
		intensity = 5;
	}

	@Override
	public void writeElement(String typePrefix, XmlWriter writer, String elementName)
	{
		writer.writeStartElement(typePrefix, elementName, null);
		// Opacity 0 counts as unset, so an explicit "0%" is dropped on write.
		if (opacity != 0f)
		{
			// The writer's usePercent flag picks the output form, so opacity 50 becomes either
			// "50%" or round(50 * 1000) = 50000.
			if (writer.usePercent)
			{
				writer.writeAttribute("trans", StringUtil.appendSuffix(NumericConverter.formatFloat(opacity), "%"));
			}
			else
			{
				writer.writeAttribute("trans", NumericConverter.formatInt(TypeChecks.truncate(MathUtil.round(opacity * 1000f), 14)));
			}
		}

		// Only the low 16 bits are compared with the default, so intensity 5 and 65541 (0x10005)
		// are both omitted.
		if ((intensity & 0xFFFF) != 5)
		{
			writer.writeAttribute("intensity", NumericConverter.formatIntValue(intensity));
		}

		writer.writeEndElement();
	}
}
