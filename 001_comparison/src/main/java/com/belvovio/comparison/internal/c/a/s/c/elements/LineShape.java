/*
 * Holds the two end points of a line, read from the x1, y1, x2 and y2 attributes and written back
 * in either percent or scaled integer form. Each coordinate is stored as a float, and any
 * attribute missing from the input stays NaN. Children of the element are skipped when reading,
 * and the writer's usePercent flag picks the output form for all four coordinates at once.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.engine.core.shapes.system.array.xml.Convert;
import com.belvovio.comparison.internal.engine.core.shapes.system.array.xml.XmlReader;

public class LineShape extends OdfElementBase
{
	/**
	 * Start and end coordinates; the same parse and format rules apply to each of the four.
	 */
	private float startX;
	private float startY;
	private float endX;
	private float endY;


	/// Attribute value names.
	private final static NameIndex attributeNames = new NameIndex( "x1", "y1", "x2", "y2" );

	public LineShape(XmlReader lineReader)
	{
		resetCoordinates();

		parseAttributes(lineReader, new AttributeValueHandler() {
			@Override
            public boolean handleAttribute(String name, String value) {
				switch (attributeNames.indexOf(name))
				{
					case 0:
		                // A value ending in '%' keeps the number before the sign unchanged, so
		                // "40%" gives 40; any other value is divided by 1000, so "2500" gives 2.5.
		                // An empty value has no last character, so charAt throws.
		                startX = value.charAt(value.length() - 1) == '%' ? (float)Convert.parseDouble(StringUtil.substring(value, 0, value.length() - 1)) : Convert.parseFloat(value) / 1000f;
		                return true;
					case 1:
		                startY = value.charAt(value.length() - 1) == '%' ? (float)Convert.parseDouble(StringUtil.substring(value, 0, value.length() - 1)) : Convert.parseFloat(value) / 1000f;
		                return true;
					case 2:
		                endX = value.charAt(value.length() - 1) == '%' ? (float)Convert.parseDouble(StringUtil.substring(value, 0, value.length() - 1)) : Convert.parseFloat(value) / 1000f;
		                return true;
					case 3:
		                endY = value.charAt(value.length() - 1) == '%' ? (float)Convert.parseDouble(StringUtil.substring(value, 0, value.length() - 1)) : Convert.parseFloat(value) / 1000f;
		                return true;
				}
                return false;
            }
        });
		skipChildren(lineReader);
	}

	public LineShape()
	{
		resetCoordinates();
	}

	private void resetCoordinates() {
		// NaN marks a coordinate that was never set.
		startX = startY = endX = endY = Float.NaN;
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);

		// In percent mode the stored number is printed with a trailing '%', so 40 becomes "40%".
		if (writer.usePercent) {
			writer.writeAttribute("x1", StringUtil.concat(Convert.formatFloat(startX), "%"));
        } else {
			// Otherwise the value is scaled back by 1000 and rounded, then passed through
			// trimDigits with 14, so 2.5 becomes 2500.
			writer.writeAttribute("x1", Convert.formatInt(TypeChecks.trimDigits(MathUtil.round(startX * 1000f), 14)));
        }

		if (writer.usePercent) {
			writer.writeAttribute("y1", StringUtil.concat(Convert.formatFloat(startY), "%"));
        } else {
			writer.writeAttribute("y1", Convert.formatInt(TypeChecks.trimDigits(MathUtil.round(startY * 1000f), 14)));
        }

		if (writer.usePercent) {
			writer.writeAttribute("x2", StringUtil.concat(Convert.formatFloat(endX), "%"));
        } else {
			writer.writeAttribute("x2", Convert.formatInt(TypeChecks.trimDigits(MathUtil.round(endX * 1000f), 14)));
        }

		if (writer.usePercent) {
			writer.writeAttribute("y2", StringUtil.concat(Convert.formatFloat(endY), "%"));
        } else {
			writer.writeAttribute("y2", Convert.formatInt(TypeChecks.trimDigits(MathUtil.round(endY * 1000f), 14)));
        }

		writer.writeEndElement();

	}
}
