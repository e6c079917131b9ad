/*
 * Holds four margins in points, read from the l, t, r and b attributes and written back in the
 * XML's own units. Each side stands alone. A side that is never read or set stays NaN and is left
 * out on write, so a missing attribute is still missing after a round trip.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.core.engine.shared.system.array.io.ValueConverter;
import com.belvovio.comparison.internal.core.engine.shared.system.array.io.XmlReader;

public class Margins extends OdfElementBase
{
	// Margins are kept in points; the XML holds EMUs (12700 per point).
	private double left;
	private double top;
	private double right;
	private double bottom;

	/**
	 * Indexes 0 to 3 in the switch follow the l, t, r, b order in the static block.
	 */
	private static final NameIndex attributeNames;

	public Margins(final XmlReader reader)
	{
		initDefaults();

		parseAttributes(reader, new AttributeValueHandler()
		{
			@Override
			public boolean handleAttribute(String attrName, String attrValue)
			{
				switch (attributeNames.indexOf(attrName))
				{
					case 0:
						// For example, l="127000" gives 127000 / 12700 = 10.0 points.
						left = ValueConverter.parseDouble(attrValue) / 12700.0;
						return true;

					case 1:
						top = ValueConverter.parseDouble(attrValue) / 12700.0;
						return true;

					case 2:
						right = ValueConverter.parseDouble(attrValue) / 12700.0;
						return true;

					case 3:
						bottom = ValueConverter.parseDouble(attrValue) / 12700.0;
						return true;

					default:
						return false;
				}
			}
		});

		skipChildren(reader);
	}

	public Margins()
	{
		initDefaults();
	}

	private void initDefaults()
	{
		// 0.0 / 0.0 evaluates to NaN, which marks the side as not set. Any comparison with NaN is
		// false, so the test has to use Double.isNaN rather than ==.
		left = 0.0D / 0.0;
		top = 0.0D / 0.0;
		right = 0.0D / 0.0;
		bottom = 0.0D / 0.0;
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);

		// Points are multiplied back to EMUs and rounded to a whole number before formatting; for
		// example, 10.5 points becomes 133350. Unset (NaN) margins are left out.
		if (!Double.isNaN(left)) writer.writeAttribute("l", ValueConverter.trimNumber(TypeChecks.formatNumber(Double.valueOf(MathUtil.round(left * 12700.0)), 14)));
		if (!Double.isNaN(top)) writer.writeAttribute("t", ValueConverter.trimNumber(TypeChecks.formatNumber(Double.valueOf(MathUtil.round(top * 12700.0)), 14)));
		if (!Double.isNaN(right)) writer.writeAttribute("r", ValueConverter.trimNumber(TypeChecks.formatNumber(Double.valueOf(MathUtil.round(right * 12700.0)), 14)));
		if (!Double.isNaN(bottom)) writer.writeAttribute("b", ValueConverter.trimNumber(TypeChecks.formatNumber(Double.valueOf(MathUtil.round(bottom * 12700.0)), 14)));

		writer.writeEndElement();
	}

	static
	{
		attributeNames = new NameIndex(
				new String[]
				{
						"l",
						"t",
						"r",
						"b"
				});
	}

}
