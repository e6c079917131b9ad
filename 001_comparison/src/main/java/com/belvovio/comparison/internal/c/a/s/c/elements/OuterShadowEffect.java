/*
 * Models a shadow effect cast outside a shape, parsing its attributes and one optional color child
 * from an XmlReader and writing them back with the "a" prefix for the color. Lengths are stored
 * divided by 12700, angles and skews divided by 60000, and scales as percentages, and each is
 * multiplied back on output. Both constructors reset the defaults first, and writeElement then
 * omits every value equal to its default. The color is held as a NamedObject whose id selects,
 * through the shared name table, both the class used to read it and the method used to write it.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.format.shared.system.array.convert.NumberConverter;
import com.belvovio.comparison.internal.core.format.shared.system.array.convert.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.system.array.StringUtil;

public class OuterShadowEffect extends OdfElementBase
{
	private double blurRadius;
	private double distance;
	private float direction;
	private float scaleX;
	private float scaleY;
	private float skewX;
	private float skewY;
	private byte alignment;
	private boolean rotateWithShape;
	/**
	 * Null until a color child is read or createColor is called; holds the element name together
	 * with the parsed object.
	 */
	private NamedObject color;

	/**
	 * Used as the alignment when none is given, and also the value writeElement compares against
	 * to decide whether to write algn.
	 */
	public static final byte DEFAULT_ALIGNMENT = RectAlignment.parseAlignment("b");
	/**
	 * Indexes 0 to 8 name attributes and indexes 9 to 14 name the color child elements; parsing,
	 * createColor and writeElement all switch on these same indexes, so the three must stay in
	 * step.
	 */
	private static final NameIndex ATTR_NAMES = new NameIndex("blurRad", "dist", "dir", "sx", "sy", "kx", "ky", "algn", "rotWithShape", "scrgbClr", "srgbClr", "hslClr", "sysClr", "schemeClr", "prstClr");

	public OuterShadowEffect(XmlReader reader)
	{
		resetDefaults();
		parseAttributes(reader, new OdfElementBase.AttributeValueHandler() { @Override public boolean handleAttribute(String name, String value) { switch (ATTR_NAMES.indexOfName(name)) {
			// Example: blurRad="25400" becomes 2.0, and writing multiplies by 12700 again.
			case 0: blurRadius = NumberConverter.parseDouble(value) / 12700.0; return true;
			case 1: distance = NumberConverter.parseDouble(value) / 12700.0; return true;
			// Angles are parsed as integers and divided by 60000, so dir="5400000" becomes 90.0.
			case 2: direction = NumberConverter.parseInt(value) / 60000.0F; return true;
			// Two forms are accepted: a trailing percent sign, as in "50%", gives 50 directly,
			// while a plain number such as "50000" is divided by 1000 to give 50. The value must
			// be non-empty because its last character is read.
			case 3: scaleX = (value.charAt(value.length() - 1) == '%') ? (float)NumberConverter.parseDouble(StringUtil.substring(value, 0, value.length() - 1)) : NumberConverter.parseFloat(value) / 1000.0F; return true;
			case 4: scaleY = (value.charAt(value.length() - 1) == '%') ? (float)NumberConverter.parseDouble(StringUtil.substring(value, 0, value.length() - 1)) : NumberConverter.parseFloat(value) / 1000.0F; return true;
			case 5: skewX = NumberConverter.parseInt(value) / 60000.0F; return true;
			case 6: skewY = NumberConverter.parseInt(value) / 60000.0F; return true;
			case 7: alignment = RectAlignment.parseAlignment(value); return true;
			case 8: rotateWithShape = NumberConverter.parseBoolean(value); return true;
			default: return false;
		}}});
		parseChildren(reader, new OdfElementBase.ElementHandler() { @Override public boolean handleElement(XmlReader child) { switch (ATTR_NAMES.indexOfName(reader.getLocalName())) {
			// Each color child replaces the one before it, so when several appear the last one
			// read is kept.
			case 9: color = new NamedObject("scrgbClr", new RgbColorModel(reader)); return true;
			case 10: color = new NamedObject("srgbClr", new ColorTransforms4(reader)); return true;
			case 11: color = new NamedObject("hslClr", new ColorTransforms3(reader)); return true;
			case 12: color = new NamedObject("sysClr", new ColorValue2(reader)); return true;
			case 13: color = new NamedObject("schemeClr", new ColorElement(reader)); return true;
			case 14: color = new NamedObject("prstClr", new ColorTransformCollection(reader)); return true;
			default: return false;
		}}});
	}

	public OuterShadowEffect()
	{
		resetDefaults();
	}

	/**
	 * A scale of 100, rotateWithShape true and the zeroes set here are exactly the values that
	 * writeElement skips.
	 */
	private void resetDefaults()
	{
		blurRadius = 0.0;
		distance = 0.0;
		direction = 0.0F;
		scaleX = 100.0F;
		scaleY = 100.0F;
		skewX = 0.0F;
		skewY = 0.0F;
		alignment = DEFAULT_ALIGNMENT;
		rotateWithShape = true;
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String elementName)
	{ 
		writer.writeStartElement(prefix, elementName, null); 
		// Example: a blur radius of 2.0 is multiplied by 12700 and passed through MathUtil.round
		// before formatting, giving 25400.
		if (blurRadius != 0.0) writer.writeAttribute("blurRad", NumberConverter.formatDouble(TypeChecks.roundDouble(MathUtil.round(blurRadius * 12700.0), 14)));
		if (distance != 0.0) writer.writeAttribute("dist", NumberConverter.formatDouble(TypeChecks.roundDouble(MathUtil.round(distance * 12700.0), 14)));
		if (direction != 0.0F) writer.writeAttribute("dir", NumberConverter.formatInt(TypeChecks.roundToInt(MathUtil.round(direction * 60000.0F), 14)));
		if (scaleX != 100.0F)
		{
			// writer.percentStyle picks the output form: a scale of 50 becomes "50%" in percent
			// style and 50000 otherwise.
			if (writer.percentStyle) writer.writeAttribute("sx", StringUtil.concat(NumberConverter.formatFloat(scaleX), "%"));
			else writer.writeAttribute("sx", NumberConverter.formatInt(TypeChecks.roundToInt(MathUtil.round(scaleX * 1000.0F), 14)));
		}
		if (scaleY != 100.0F)
		{
			if (writer.percentStyle) writer.writeAttribute("sy", StringUtil.concat(NumberConverter.formatFloat(scaleY), "%"));
			else writer.writeAttribute("sy", NumberConverter.formatInt(TypeChecks.roundToInt(MathUtil.round(scaleY * 1000.0F), 14)));
		}
		if (skewX != 0.0F) writer.writeAttribute("kx", NumberConverter.formatInt(TypeChecks.roundToInt(MathUtil.round(skewX * 60000.0F), 14)));
		if (skewY != 0.0F) writer.writeAttribute("ky", NumberConverter.formatInt(TypeChecks.roundToInt(MathUtil.round(skewY * 60000.0F), 14)));
		if (alignment != DEFAULT_ALIGNMENT) writer.writeAttribute("algn", RectAlignment.formatAlignment(alignment));
		// Only the non-default false is ever written, always as "0".
		if (!rotateWithShape) writer.writeAttribute("rotWithShape", (rotateWithShape ? "1" : "0"));
		// The stored id is looked up in the table again to choose the cast and the write call; an
		// id outside 9 to 14 writes nothing.
		if (color != null) { switch (ATTR_NAMES.indexOfName(color.getId())) {
			case 9: ((RgbColorModel)color.getValue()).writeElement("a", writer, color.getId()); break;
			case 10: ((ColorTransforms4)color.getValue()).writeElement("a", writer, color.getId()); break;
			case 11: ((ColorTransforms3)color.getValue()).write("a", writer, color.getId()); break;
			case 12: ((ColorValue2)color.getValue()).writeElement("a", writer, color.getId()); break;
			case 13: ((ColorElement)color.getValue()).writeXml("a", writer, color.getId()); break;
			case 14: ((ColorTransformCollection)color.getValue()).writeElement("a", writer, color.getId()); break;
			default: break;
		}}
		writer.writeEndElement(); 
	}

	/**
	 * Creates an empty color of the named kind and returns its holder for the caller to fill.
	 * Throws DuplicateElementException if a color is already set or if the name is not one at
	 * indexes 9 to 14.
	 */
	public final NamedObject createColor(String name)
	{
		if (color != null) throw new DuplicateElementException("Color already is initialized.");

		switch (ATTR_NAMES.indexOfName(name)) {
			case 9: color = new NamedObject("scrgbClr", new RgbColorModel()); return color;
			case 10: color = new NamedObject("srgbClr", new ColorTransforms4()); return color;
			case 11: color = new NamedObject("hslClr", new ColorTransforms3()); return color;
			case 12: color = new NamedObject("sysClr", new ColorValue2()); return color;
			case 13: color = new NamedObject("schemeClr", new ColorElement()); return color;
			case 14: color = new NamedObject("prstClr", new ColorTransformCollection()); return color;
			default: throw new DuplicateElementException(StringUtil.concat("Wrong element: ", name));
		}
	}

	/**
	 * Accessors work in the converted units described above, and the setters do no range checks.
	 */
	public final double getBlurRadius() { return blurRadius; }

	public final void setBlurRadius(double value) { blurRadius = value; }

	public final double getDistance() { return distance; }

	public final void setDistance(double value) { distance = value; }

	public final float getDirection() { return direction; }

	public final void setDirection(float value) { direction = value; }

	public final float getScaleX() { return scaleX; }

	public final void setScaleX(float value) { scaleX = value; }

	public final float getScaleY() { return scaleY; }

	public final void setScaleY(float value) { scaleY = value; }

	public final float getSkewX() { return skewX; }

	public final void setSkewX(float value) { skewX = value; }

	public final float getSkewY() { return skewY; }

	public final void setSkewY(float value) { skewY = value; }

	public final byte getAlignment() { return alignment; }

	public final void setAlignment(byte value) { alignment = value; }

	public final boolean isRotateWithShape() { return rotateWithShape; }

	public final void setRotateWithShape(boolean value) { rotateWithShape = value; }

	public final NamedObject getColor() { return color; }
}
