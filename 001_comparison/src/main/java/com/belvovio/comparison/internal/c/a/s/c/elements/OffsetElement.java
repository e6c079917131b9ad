/*
 * Holds an x, y and z offset in points, read from and written to attributes in EMUs. Parsing
 * divides each attribute by 12700; writing multiplies back and rounds. For example x="25400"
 * becomes 2.0 and is written again as x=25400.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlConvert;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class OffsetElement extends OdfElementBase
{
	/**
	 * All three offsets are in points and stay NaN until they are set or read.
	 */
	private double offsetX;
	private double offsetY;
	private double offsetZ;

	public OffsetElement(final XmlReader reader)
	{
		// NaN defaults keep an absent attribute apart from an explicit offset of 0.
		initDefaults();

		parseAttributes(reader, new AttributeValueHandler()
		{
			@Override
			public boolean handleAttribute(String attrName, String attrValue)
			{
				// stored values are in points; the attributes hold EMUs (12700 per point)
				switch (attributeNames.indexOf(attrName))
				{
					case 0:
						offsetX = XmlConvert.parseDouble(attrValue) / 12700.0;
						break;
					case 1:
						offsetY = XmlConvert.parseDouble(attrValue) / 12700.0;
						break;
					case 2:
						offsetZ = XmlConvert.parseDouble(attrValue) / 12700.0;
						break;
					default:
						return false;
				}
				return true;
			}
		});

		skipChildren(reader);
	}

	public OffsetElement()
	{
		initDefaults();
	}

	private void initDefaults()
	{
		offsetX = Double.NaN;
		offsetY = Double.NaN;
		offsetZ = Double.NaN;
	}

	@Override
	public void writeContent(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement(prefix,localName, null);
		// Converts points back to EMUs and rounds with MathUtil.round, so setOffsetX(1.5) is
		// written as x=19050; all three attributes are written even when still NaN.
		writer.writeAttribute("x", XmlConvert.formatNumber(TypeChecks.changeType(Double.valueOf(MathUtil.round(offsetX * 12700.0)), 14)));
		writer.writeAttribute("y", XmlConvert.formatNumber(TypeChecks.changeType(Double.valueOf(MathUtil.round(offsetY * 12700.0)), 14)));
		writer.writeAttribute("z", XmlConvert.formatNumber(TypeChecks.changeType(Double.valueOf(MathUtil.round(offsetZ * 12700.0)), 14)));
		writer.writeEndElement();
	}

	public final double getOffsetX()
	{
		return offsetX;
	}

	/**
	 * Takes points, not EMUs; the conversion happens only in the constructor and in writeContent.
	 */
	public final void setOffsetX(double value)
	{
		offsetX = value;
	}

	public final double getOffsetY()
	{
		return offsetY;
	}

	public final void setOffsetY(double value)
	{
		offsetY = value;
	}

	public final double getOffsetZ()
	{
		return offsetZ;
	}

	public final void setOffsetZ(double value)
	{
		offsetZ = value;
	}

	private static final NameIndex attributeNames = new NameIndex(
		"x",
		"y",
		"z");
}
