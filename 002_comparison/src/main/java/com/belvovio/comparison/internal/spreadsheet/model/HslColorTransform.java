/*
 * Holds hue, saturation and luminance read from the h, s and l attributes of one element, scaling
 * the numeric text into floats on reading and back into ints on writing. Hue is divided by 60000;
 * saturation and luminance are divided by 1000 or, when the text ends in '%', passed as a number
 * to BitOps.toPercent. Child elements carry nothing here and are all skipped. write always emits
 * all three attributes from the current fields.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.engine.shapes.runtime.util.BitOps;
import com.belvovio.comparison.internal.core.engine.shapes.runtime.util.NameIndex;
import com.belvovio.comparison.internal.core.engine.shapes.runtime.lang.MathHelper;
import com.belvovio.comparison.internal.core.engine.shapes.runtime.lang.StringUtil;
import com.belvovio.comparison.internal.core.engine.shapes.runtime.lang.xml.ValueConverter;
import com.belvovio.comparison.internal.core.engine.shapes.runtime.lang.xml.XmlReader;
import com.belvovio.comparison.internal.core.engine.shapes.runtime.lang.xml.XmlWriter;

/**
 * HSL Color Transform.
 */
public class HslColorTransform extends FormElementBase
{
	private float hue;
	private float saturation;
	private float luminance;
	
	private static final NameIndex attributeIndex = new NameIndex(
		"h", 
		"s", 
		"l");
	
	/**
	 * Initializes a new instance of the {@link HslColorTransform} class.
	 * 
	 * @param reader
	 *            Xml reader.
	 */
	public HslColorTransform(XmlReader reader)
	{
		super();
		this.readElement(reader);
	}
	
	/**
	 * Initializes a new instance of the {@link HslColorTransform} class.
	 */
	public HslColorTransform()
	{
		super();
		this.init();
	}
		
	@Override
	protected void resetDefaults()
	{
		// NaN stays in any field whose attribute is absent; write still emits all three attributes
		// from whatever the fields hold.
		this.hue = Float.NaN;
		this.saturation = Float.NaN;
		this.luminance = Float.NaN;
	}

	@Override
	protected void initChildren()
	{
	}

	@Override
	protected void initLinks()
	{
	}
	
	@Override
	protected void readContent(XmlReader reader)
	{
		final String elementName = reader.getName();
		this.parseAttributes(reader);
		
		if (reader.isEmptyElement())
		{
			return;
		}
		
		boolean wasStartElement = false;
		while ((wasStartElement && !reader.isEndOfElement()) || reader.isStartOfElement())
		{
			if (reader.getNodeType() == 15 && StringUtil.isSameName(reader.getName(), elementName))
			{
				break;
			}
			
			wasStartElement = false;
			if (reader.getNodeType() == 1)
			{
				// The switch has no cases, so every child element is skipped.
				switch (HslColorTransform.attributeIndex.indexOf(reader.getName()))
				{
					default:
						reader.skipElement();
						wasStartElement = true;
						break;
				}
			}
		}
	}
	
	private void parseAttributes(XmlReader reader)
	{
		while (reader.hasNextAttribute())
		{
			if ("xmlns".equals(reader.getRawAttributeName()))
			{
				continue;
			}
			
			switch (HslColorTransform.attributeIndex.indexOf(this.getAttributeName(reader)))
			{
				case 0:
					// e.g. h="5400000" gives 5400000 / 60000 = 90.0.
					this.hue = ValueConverter.parseFloat(reader.getAttributeValue()) / 60000f;
					break;
				case 1:
					// With a trailing '%', the sign is cut off and the rest parsed as a double,
					// e.g. "50%" passes 50.0 to BitOps.toPercent; without it, s="50000" gives
					// 50000 / 1000 = 50.0.
					this.saturation = (reader.getAttributeValue().charAt(reader.getAttributeValue().length() - 1) == '%') ? BitOps.toPercent(Double.valueOf(ValueConverter.parseDouble(StringUtil.substring(reader.getAttributeValue(), 0, reader.getAttributeValue().length() - 1))), 14) : ValueConverter.parseFloat(reader.getAttributeValue()) / 1000f;
					break;
				case 2:
					// Same two forms as saturation, e.g. l="25000" gives 25000 / 1000 = 25.0.
					this.luminance = (reader.getAttributeValue().charAt(reader.getAttributeValue().length() - 1) == '%') ? BitOps.toPercent(Double.valueOf(ValueConverter.parseDouble(StringUtil.substring(reader.getAttributeValue(), 0, reader.getAttributeValue().length() - 1))), 14) : ValueConverter.parseFloat(reader.getAttributeValue()) / 1000f;
					break;
			}
		}
		
		reader.finishAttributes();
	}
		
	@Override
	public void write(String ns, XmlWriter writer, String name)
	{
		writer.startElement(ns, name, null);
		// Reverses the reading scale: a hue of 90.0 becomes 90.0 * 60000 = 5400000 before
		// conversion to int.
		writer.writeAttribute("h", ValueConverter.formatInt(BitOps.castToInt(MathHelper.toInt(this.hue * 60000f), 14)));
		// Saturation and luminance are multiplied back by 1000, e.g. 50.0 gives 50000; a value
		// read in the '%' form is written in this plain form.
		writer.writeAttribute("s", ValueConverter.formatInt(BitOps.castToInt(MathHelper.toInt(this.saturation * 1000f), 14)));
		writer.writeAttribute("l", ValueConverter.formatInt(BitOps.castToInt(MathHelper.toInt(this.luminance * 1000f), 14)));
		writer.endElement();
	}
	
	public float getHue()
	{
		return this.hue;
	}
	
	public void setHue(final float value)
	{
		this.hue = value; 
	}
	
	public float getSaturation()
	{
		return this.saturation;
	}
	
	public void setSaturation(final float value)
	{
		this.saturation = value; 
	}
	
	public float getLuminance()
	{
		return this.luminance;
	}
	
	public void setLuminance(final float value)
	{
		this.luminance = value; 
	}
}
