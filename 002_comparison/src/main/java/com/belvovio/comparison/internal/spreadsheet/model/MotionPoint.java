/*
 * Stores a point as two floats parsed from the x and y attributes, and writes them back. Each
 * attribute is accepted either as a percentage ending in '%' or as an integer in thousandths. Both
 * forms land on the same scale, so "50%" and "50000" both read as 50.0. write always emits
 * thousandths, so percent input comes back out in integer form. Child elements are skipped.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.document.presentation.system.lang.ElementBase;
import com.belvovio.comparison.internal.core.document.presentation.system.lang.MathHelper;
import com.belvovio.comparison.internal.core.document.presentation.system.lang.StringUtil;
import com.belvovio.comparison.internal.core.document.presentation.system.lang.xml.ValueConverter;
import com.belvovio.comparison.internal.core.document.presentation.system.lang.xml.XmlReader;
import com.belvovio.comparison.internal.core.document.presentation.system.lang.xml.XmlWriter;
import com.belvovio.comparison.internal.core.document.presentation.system.runtime.BitOps;
import com.belvovio.comparison.internal.core.document.presentation.system.runtime.NameIndex;

public class MotionPoint extends FormElementBase
{
	public static abstract class MotionPointBase extends ElementBase
	{
	}
	
	/**
	 * Abstract source of MotionPoint instances through create().
	 */
	public static abstract class MotionPointProvider extends ElementBase
	{
		public abstract MotionPoint create();
	}
	
	private float x;
	private float y;
	
	private static final NameIndex NAMES = new NameIndex(
		"x",
		"y"
		);
	
	@Override
	protected void readContent(XmlReader reader)
	{
		String xmlPath = reader.getLocalName();
		readAttributes(reader);
		if (reader.isEmptyElement()) return;
		
		boolean read = false;
		while ((read && !reader.isEof()) || reader.read())
		{
			read = false;
			// node type 15: end of this element
			if (reader.getNodeType() == 15 && StringUtil.areEqual(reader.getLocalName(), xmlPath)) break;
			
			// node type 1: child element
			if (reader.getNodeType() != 1) continue;
			
			switch (NAMES.indexOf(reader.getLocalName()))
			{
				default:
					reader.skip();
					read = true;
					break;
			}
		}
	}
	
	private void readAttributes(XmlReader reader)
	{
		while (reader.moveToNextAttribute())
		{
			if ("xmlns".equals(reader.getPrefix())) continue;
			switch (NAMES.indexOf(getAttributeName(reader)))
			{
				// values are either percentages or thousandths
				case 0:
					// For example, "12345" has no '%', is parsed as an int and divided by 1000,
					// giving 12.345f. "12.5%" has the '%' stripped, and the remaining "12.5" is
					// parsed as a double and cast, giving 12.5f.
					x = reader.getValue().charAt(reader.getValue().length() - 1) == '%' ? BitOps.castToFloat(Double.valueOf(ValueConverter.toDouble(StringUtil.substring(reader.getValue(), 0, reader.getValue().length() - 1))), 14) : ValueConverter.toInt(reader.getValue()) / 1000.0f;
					break;
				
				case 1:
					// y follows the same rule as x.
					y = reader.getValue().charAt(reader.getValue().length() - 1) == '%' ? BitOps.castToFloat(Double.valueOf(ValueConverter.toDouble(StringUtil.substring(reader.getValue(), 0, reader.getValue().length() - 1))), 14) : ValueConverter.toInt(reader.getValue()) / 1000.0f;
					break;
			}
		}
		reader.moveToElement();
	}
	
	public MotionPoint(XmlReader reader)
	{
		readElement(reader);
	}
	
	public MotionPoint()
	{
		init();
	}
	
	@Override
	protected void resetDefaults()
	{
		// Both coordinates are NaN until an attribute or a setter supplies a value.
		x = Float.NaN;
		y = Float.NaN;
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
	public void write(String ns, XmlWriter writer, String xmlPath)
	{
		writer.writeStartElement(ns, xmlPath, null);
		// Scales back to thousandths and rounds. For example, 12.345f gives 12345, and 12.5 read
		// from "12.5%" gives 12500.
		writer.writeAttribute("x", ValueConverter.fromInt(BitOps.castToInt(MathHelper.round(x * 1000.0f), 14)));
		writer.writeAttribute("y", ValueConverter.fromInt(BitOps.castToInt(MathHelper.round(y * 1000.0f), 14)));
		writer.writeEndElement();
	}
	
	public float getX()
	{
		return this.x;
	}
	
	/**
	 * The value uses the parsed scale, so 1.0f is written as 1000.
	 */
	public void setX(float value)
	{
		this.x = value;
	}
	
	public float getY()
	{
		return this.y;
	}
	
	public void setY(float value)
	{
		this.y = value;
	}
}
