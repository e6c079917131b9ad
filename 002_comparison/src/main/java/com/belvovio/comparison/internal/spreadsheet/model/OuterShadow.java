/*
 * Holds the settings of an outer shadow: blur and offset lengths, alpha and position stops,
 * scaling, skewing, an anchor alignment and a rotate-with-shape flag. readAttributes converts each
 * attribute to its field using one of several scalings. These are a 12700 divisor for lengths, a
 * 60000 divisor for angles, the thousandths-or-'%' rule for the alpha, position and scale values,
 * an AnchorPoints lookup for alignment, and parseBoolean for the flag. write multiplies each value
 * back by the same factor and rounds it. It omits every attribute whose field still equals the
 * value resetDefaults sets, and child elements are skipped when read.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.lib.office.shapes.base.util.BitOps;
import com.belvovio.comparison.internal.lib.office.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.lib.office.shapes.base.core.ElementBase;
import com.belvovio.comparison.internal.lib.office.shapes.base.core.MathHelper;
import com.belvovio.comparison.internal.lib.office.shapes.base.core.StringUtil;
import com.belvovio.comparison.internal.lib.office.shapes.base.core.xml.ValueConverter;
import com.belvovio.comparison.internal.lib.office.shapes.base.core.xml.XmlReader;
import com.belvovio.comparison.internal.lib.office.shapes.base.core.xml.XmlWriter;

public class OuterShadow extends FormElementBase
{
	/**
	 * Kept as the raw attribute divided by 12700.0 in double precision: "25400" gives 2.0, and
	 * write multiplies by 12700 and rounds to a long.
	 */
	private double blurRadius;
	private float startAlpha;
	private float startPos;
	private float endAlpha;
	private float endPos;
	private double distance;
	/**
	 * The raw attribute divided by 60000, so "5400000" gives 90.0; fadeDirection, skewX and skewY
	 * use the same factor.
	 */
	private float direction;
	private float fadeDirection;
	/**
	 * Follows the thousandths-or-'%' rule, so "50000" gives 50.0; the default of 100.0 is never
	 * written.
	 */
	private float scaleX;
	private float scaleY;
	private float skewX;
	private float skewY;
	/**
	 * Holds the position of a name in AnchorPoints, narrowed to a byte; write turns it back into a
	 * name through AnchorPoints.nameOf.
	 */
	private byte align;
	private boolean rotateWithShape;

	/**
	 * Computed once when the class loads, from the index of "b". Both resetDefaults and write
	 * compare against it, so an align equal to it is not written.
	 */
	public static final byte defaultAlign = 
		Integer.valueOf(AnchorPoints.indexOf("b")).byteValue();

	private final static NameIndex attributeNames = new NameIndex(new String[]
		{
			"blurRad",
			"stA",
			"stPos",
			"endA",
			"endPos",
			"dist",
			"dir",
			"fadeDir",
			"sx",
			"sy",
			"kx",
			"ky",
			"algn",
			"rotWithShape",
		});

	@Override
	protected void readContent(XmlReader XmlReader)
	{
		// The element name is kept so that the loop below can find this element's own closing
		// node.
		String name = XmlReader.getLocalName();
		readAttributes(XmlReader);
		// A self-closing element has no children, so parsing ends after its attributes.
		if (XmlReader.isEmptyElement())
		{
			return;
		}

		boolean read = false;
		// The read flag keeps the loop from calling read() right after skip(), which has already
		// moved the reader past the skipped child.
		while ((read && !XmlReader.isEof()) || XmlReader.read())
		{
			if (XmlReader.getNodeType() ==
				15 && StringUtil.areEqual(XmlReader.getLocalName(), name))
			{
				return;
			}
			read = false;
			if (XmlReader.getNodeType() ==
				1)
			{
				// Every child element falls to default and is skipped whole, so no child content
				// is kept.
				switch (attributeNames.indexOf(XmlReader.getLocalName()))
				{
					default:
						XmlReader.skip();
						read = true;
						break;
				}
			}
		}
	}

	private void readAttributes(XmlReader XmlReader)
	{
		// Values ending with '%' are percentages; other values are in thousandths.
		while (XmlReader.moveToNextAttribute())
		{
			// Namespace declarations are passed over, because they do not name a shadow setting.
			if ("xmlns".equals(XmlReader.getPrefix()))
			{
				continue;
			}
			// Each case number is the position of the attribute name in attributeNames, from
			// blurRad at 0 to rotWithShape at 13.
			switch(attributeNames.indexOf(getAttributeName(XmlReader)))
			{
				case 0:
					// Parsed as a long and then divided, so "12700" gives 1.0.
					blurRadius = 
						
						ValueConverter.parseLong(XmlReader.getValue()) / 
						
						12700.0;
					break;
				case 1:
					// The last character chooses the branch. "40%" is parsed as 40 and converted
					// by BitOps.castToFloat, while "40000" is divided by 1000 to give 40.0.
					startAlpha = 
						
						((XmlReader.getValue().charAt((XmlReader.getValue().length() - 1)) == 
						
						'%') ? BitOps.castToFloat(Double.valueOf(ValueConverter.parseDouble(StringUtil.substring(XmlReader.getValue(), 0, (XmlReader.getValue().length() - 1)))), 
						
						14) : 
						
						(ValueConverter.parseInt(XmlReader.getValue()) / 1000.0F));
					break;
				case 2:
					startPos = 
						
						((XmlReader.getValue().charAt((XmlReader.getValue().length() - 1)) == 
						
						'%') ? BitOps.castToFloat(Double.valueOf(ValueConverter.parseDouble(StringUtil.substring(XmlReader.getValue(), 0, (XmlReader.getValue().length() - 1)))), 
						
						14) : 
						
						(ValueConverter.parseInt(XmlReader.getValue()) / 1000.0F));
					break;
				case 3:
					endAlpha = 
						
						((XmlReader.getValue().charAt((XmlReader.getValue().length() - 1)) == 
						
						'%') ? BitOps.castToFloat(Double.valueOf(ValueConverter.parseDouble(StringUtil.substring(XmlReader.getValue(), 0, (XmlReader.getValue().length() - 1)))), 
						
						14) : 
						
						(ValueConverter.parseInt(XmlReader.getValue()) / 1000.0F));
					break;
				case 4:
					endPos = 
						
						((XmlReader.getValue().charAt((XmlReader.getValue().length() - 1)) == 
						
						'%') ? BitOps.castToFloat(Double.valueOf(ValueConverter.parseDouble(StringUtil.substring(XmlReader.getValue(), 0, (XmlReader.getValue().length() - 1)))), 
						
						14) : 
						
						(ValueConverter.parseInt(XmlReader.getValue()) / 1000.0F));
					break;
				case 5:
					// Uses the same 12700 divisor as blurRad, so "6350" gives 0.5.
					distance = 
						
						ValueConverter.parseLong(XmlReader.getValue()) / 
						
						12700.0;
					break;
				case 6:
					// An integer divided by 60000 with no '%' branch, so "2700000" gives 45.0.
					direction = 
						
						ValueConverter.parseInt(XmlReader.getValue()) / 
						
						60000.0F;
					break;
				case 7:
					fadeDirection = 
						
						ValueConverter.parseInt(XmlReader.getValue()) / 
						
						60000.0F;
					break;
				case 8:
					scaleX = 
						
						((XmlReader.getValue().charAt((XmlReader.getValue().length() - 1)) == 
						
						'%') ? BitOps.castToFloat(Double.valueOf(ValueConverter.parseDouble(StringUtil.substring(XmlReader.getValue(), 0, (XmlReader.getValue().length() - 1)))), 
						
						14) : 
						
						(ValueConverter.parseInt(XmlReader.getValue()) / 1000.0F));
					break;
				case 9:
					scaleY = 
						
						((XmlReader.getValue().charAt((XmlReader.getValue().length() - 1)) == 
						
						'%') ? BitOps.castToFloat(Double.valueOf(ValueConverter.parseDouble(StringUtil.substring(XmlReader.getValue(), 0, (XmlReader.getValue().length() - 1)))), 
						
						14) : 
						
						(ValueConverter.parseInt(XmlReader.getValue()) / 1000.0F));
					break;
				case 10:
					// Skew angles use the 60000 divisor, so "-1800000" gives -30.0.
					skewX = 
						
						ValueConverter.parseInt(XmlReader.getValue()) / 
						
						60000.0F;
					break;
				case 11:
					skewY = 
						
						ValueConverter.parseInt(XmlReader.getValue()) / 
						
						60000.0F;
					break;
				case 12:
					// The name is looked up in AnchorPoints, and its int index is narrowed to a
					// byte by byteValue.
					align = (Integer.valueOf(AnchorPoints.indexOf(XmlReader.getValue())).byteValue());
					break;
				case 13:
					rotateWithShape = 
						
						ValueConverter.parseBoolean(XmlReader.getValue());
					break;
			}
		}
		// Moves the reader back from the last attribute to the element, so that isEmptyElement in
		// readContent refers to the element.
		XmlReader.moveToElement();
	}

	/**
	* Initializes new instance of element {@link OuterShadow}.
	* 
	* @param XmlReader The reader.
	*/
	public OuterShadow(XmlReader XmlReader)
	{
		readElement(XmlReader);
	}

	/**
	* Initializes new instance of element {@link OuterShadow}.
	*/
	public OuterShadow()
	{
		init();
	}

	@Override
	protected void resetDefaults()
	{
		// These are the values that write leaves out: a start alpha, end position and scales of
		// 100, a fade direction of 90, the align of "b", rotation with the shape, and zero for the
		// rest.
		blurRadius = 0;
		startAlpha = 100.0f;
		startPos = 0;
		endAlpha = 0;
		endPos = 100.0f;
		distance = 0;
		direction = 0;
		fadeDirection = 90.0f;
		scaleX = 100.0f;
		scaleY = 100.0f;
		skewX = 0;
		skewY = 0;
		align = defaultAlign;
		rotateWithShape = true;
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
	public void write(String namespace, XmlWriter XmlWriter, String elementName)
	{
		XmlWriter.writeStartElement(namespace, elementName, null);
		
		// Each attribute is written only when its field differs from the resetDefaults value,
		// after the read scaling is reversed: a blurRadius of 2.0 gives round(25400.0), written as
		// "25400".
		if (blurRadius != 
			0)
		{
			XmlWriter.writeAttributeString("blurRad", ValueConverter.formatLong(BitOps.castToLong(MathHelper.round(blurRadius * 12700), 
				
				14)));
		}
		// startAlpha, endPos and the scales are compared with 100 rather than 0, so a startAlpha
		// of 50.0 goes out as "50000".
		if (startAlpha != 100)
		{
			XmlWriter.writeAttributeString("stA", ValueConverter.formatInt(BitOps.castToInt(MathHelper.round(startAlpha * 1000), 
				
				14)));
		}
		if (startPos != 
			0)
		{
			XmlWriter.writeAttributeString("stPos", ValueConverter.formatInt(BitOps.castToInt(MathHelper.round(startPos * 1000), 
				
				14)));
		}
		if (endAlpha != 
			0)
		{
			XmlWriter.writeAttributeString("endA", ValueConverter.formatInt(BitOps.castToInt(MathHelper.round(endAlpha * 1000), 
				
				14)));
		}
		if (endPos != 100)
		{
			XmlWriter.writeAttributeString("endPos", ValueConverter.formatInt(BitOps.castToInt(MathHelper.round(endPos * 1000), 
				
				14)));
		}
		if (distance != 
			0)
		{
			XmlWriter.writeAttributeString("dist", ValueConverter.formatLong(BitOps.castToLong(MathHelper.round(distance * 12700), 
				
				14)));
		}
		if (direction != 
			0)
		{
			// A direction of 45.0 gives 45 * 60000 = 2700000 before rounding.
			XmlWriter.writeAttributeString("dir", ValueConverter.formatInt(BitOps.castToInt(MathHelper.round(direction * 60000), 
				
				14)));
		}
		// Compared with its default of 90, so a fadeDirection of 90 produces no attribute.
		if (fadeDirection != 90)
		{
			XmlWriter.writeAttributeString("fadeDir", ValueConverter.formatInt(BitOps.castToInt(MathHelper.round(fadeDirection * 60000), 
				
				14)));
		}
		if (scaleX != 100)
		{
			XmlWriter.writeAttributeString("sx", ValueConverter.formatInt(BitOps.castToInt(MathHelper.round(scaleX * 1000), 
				
				14)));
		}
		if (scaleY != 100)
		{
			XmlWriter.writeAttributeString("sy", ValueConverter.formatInt(BitOps.castToInt(MathHelper.round(scaleY * 1000), 
				
				14)));
		}
		if (skewX != 
			0)
		{
			XmlWriter.writeAttributeString("kx", ValueConverter.formatInt(BitOps.castToInt(MathHelper.round(skewX * 60000), 
				
				14)));
		}
		if (skewY != 
			0)
		{
			XmlWriter.writeAttributeString("ky", ValueConverter.formatInt(BitOps.castToInt(MathHelper.round(skewY * 60000), 
				
				14)));
		}
		// The byte is turned back into its name with AnchorPoints.nameOf.
		if (align != defaultAlign)
		{
			XmlWriter.writeAttributeString("algn", AnchorPoints.nameOf(align));
		}
		// Only false differs from the default of true, so this branch writes "0".
		if (!rotateWithShape)
		{
			XmlWriter.writeAttributeString("rotWithShape", rotateWithShape ? "1" : "0");
		}
		
		XmlWriter.writeEndElement();
	}

	public double getBlurRadius() {
		return blurRadius;
	}

	public void setBlurRadius(double value) {
		blurRadius = value;
	}

	public float getStartAlpha() {
		return startAlpha;
	}

	public void setStartAlpha(float value) {
		startAlpha = value;
	}

	public float getStartPos() {
		return startPos;
	}

	public void setStartPos(float value) {
		startPos = value;
	}

	public float getEndAlpha() {
		return endAlpha;
	}

	public void setEndAlpha(float value) {
		endAlpha = value;
	}

	public float getEndPos() {
		return endPos;
	}

	public void setEndPos(float value) {
		endPos = value;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double value) {
		distance = value;
	}

	public float getDirection() {
		return direction;
	}

	public void setDirection(float value) {
		direction = value;
	}

	public float getFadeDirection() {
		return fadeDirection;
	}

	public void setFadeDirection(float value) {
		fadeDirection = value;
	}

	public float getScaleX() {
		return scaleX;
	}

	public void setScaleX(float value) {
		scaleX = value;
	}

	public float getScaleY() {
		return scaleY;
	}

	public void setScaleY(float value) {
		scaleY = value;
	}

	public float getSkewX() {
		return skewX;
	}

	public void setSkewX(float value) {
		skewX = value;
	}

	public float getSkewY() {
		return skewY;
	}

	public void setSkewY(float value) {
		skewY = value;
	}

	public byte getAlign() {
		return align;
	}

	public void setAlign(byte value) {
		align = value;
	}

	public boolean getRotateWithShape() {
		return rotateWithShape;
	}

	public void setRotateWithShape(boolean value) {
		rotateWithShape = value;
	}


	public abstract static class OuterShadowBase extends ElementBase
	{
	}

	/**
	* Provider of elements with type {@code OuterShadow}.
	*/
	public abstract static class OuterShadowFactory extends ElementBase
	{
		/**
		* Creates a new instance of {@code OuterShadow}.
		* 
		* @return Created element.
		*/
		public abstract OuterShadow create();
	}
}
