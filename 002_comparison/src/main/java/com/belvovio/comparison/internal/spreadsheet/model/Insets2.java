/*
 * Holds four inset values, keyed l, t, r and b, and converts them to and from XML attributes.
 * readAttributes parses each attribute into a float, accepting either a '%'-suffixed decimal or an
 * integer that is divided by 1000, and readContent steps past any child elements without keeping
 * them. write reverses the integer form by multiplying by 1000 and rounding, and it leaves out any
 * side that is zero. The default constructor sets all four sides to zero through init, while the
 * reader constructor fills them through readElement.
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

public class Insets2 extends FormElementBase
{
	/**
	 * Stored after scaling, so an attribute of "2500" is kept as 2.5.
	 */
	private float left;
	private float top;
	private float right;
	private float bottom;

	private final static NameIndex attributeNames = new NameIndex(new String[]
		{
			"l",
			"t",
			"r",
			"b",
		});

	@Override
	protected void readContent(XmlReader XmlReader)
	{
		// The name is captured before the attributes are visited, so the loop below can recognise
		// this element's own closing node.
		String name = XmlReader.getLocalName();
		readAttributes(XmlReader);
		// A self-closing element has no children, so parsing ends once its attributes are read.
		if (XmlReader.isEmptyElement())
		{
			return;
		}

		boolean read = false;
		// After skip() the reader already sits on the next node, so the read flag stops a second
		// read() from stepping over that node; at end of input the condition falls back to read().
		while ((read && !XmlReader.isEof()) || XmlReader.read())
		{
			// A node of type 15 with this element's local name ends parsing of the element.
			if (XmlReader.getNodeType() ==
				15 && StringUtil.areEqual(XmlReader.getLocalName(), name))
			{
				return;
			}
			read = false;
			if (XmlReader.getNodeType() ==
				1)
			{
				// No child name has a case here, so every element node (type 1) is skipped whole.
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
			// Namespace declarations reach this loop as attributes but carry no inset value.
			if ("xmlns".equals(XmlReader.getPrefix()))
			{
				continue;
			}
			// Case numbers follow the order of the names in attributeNames, from l at 0 to b at 3.
			switch(attributeNames.indexOf(getAttributeName(XmlReader)))
			{
				case 0:
					// The last character chooses the branch. "25%" is parsed as 25 and converted
					// by BitOps.castToFloat, while "25000" becomes 25000 / 1000.0F = 25.0. An
					// empty value makes charAt(-1) throw.
					left = 
						
						((XmlReader.getValue().charAt((XmlReader.getValue().length() - 1)) == 
						
						'%') ? BitOps.castToFloat(Double.valueOf(ValueConverter.parseDouble(StringUtil.substring(XmlReader.getValue(), 0, (XmlReader.getValue().length() - 1)))), 
						
						14) : 
						
						(ValueConverter.parseInt(XmlReader.getValue()) / 1000.0F));
					break;
				case 1:
					top = 
						
						((XmlReader.getValue().charAt((XmlReader.getValue().length() - 1)) == 
						
						'%') ? BitOps.castToFloat(Double.valueOf(ValueConverter.parseDouble(StringUtil.substring(XmlReader.getValue(), 0, (XmlReader.getValue().length() - 1)))), 
						
						14) : 
						
						(ValueConverter.parseInt(XmlReader.getValue()) / 1000.0F));
					break;
				case 2:
					right = 
						
						((XmlReader.getValue().charAt((XmlReader.getValue().length() - 1)) == 
						
						'%') ? BitOps.castToFloat(Double.valueOf(ValueConverter.parseDouble(StringUtil.substring(XmlReader.getValue(), 0, (XmlReader.getValue().length() - 1)))), 
						
						14) : 
						
						(ValueConverter.parseInt(XmlReader.getValue()) / 1000.0F));
					break;
				case 3:
					bottom = 
						
						((XmlReader.getValue().charAt((XmlReader.getValue().length() - 1)) == 
						
						'%') ? BitOps.castToFloat(Double.valueOf(ValueConverter.parseDouble(StringUtil.substring(XmlReader.getValue(), 0, (XmlReader.getValue().length() - 1)))), 
						
						14) : 
						
						(ValueConverter.parseInt(XmlReader.getValue()) / 1000.0F));
					break;
			}
		}
		// Returns the reader from its last attribute to the element, so the isEmptyElement check
		// in readContent applies to the element itself.
		XmlReader.moveToElement();
	}

	/**
	* Initializes new instance of element {@link Insets2}.
	* 
	* @param XmlReader The reader.
	*/
	public Insets2(XmlReader XmlReader)
	{
		readElement(XmlReader);
	}

	/**
	* Initializes new instance of element {@link Insets2}.
	*/
	public Insets2()
	{
		init();
	}

	@Override
	protected void resetDefaults()
	{
		left = 0;
		top = 0;
		right = 0;
		bottom = 0;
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
		
		// A side equal to zero, the value resetDefaults gives it, is not written. Other values go
		// out only in integer form: 1.5 becomes round(1500.0) and "1500", and 0.0004 becomes 0.4,
		// which rounds to "0", so precision finer than a thousandth is lost.
		if (left != 
			0)
		{
			XmlWriter.writeAttributeString("l", ValueConverter.formatInt(BitOps.castToInt(MathHelper.round(left * 1000), 
				
				14)));
		}
		if (top != 
			0)
		{
			XmlWriter.writeAttributeString("t", ValueConverter.formatInt(BitOps.castToInt(MathHelper.round(top * 1000), 
				
				14)));
		}
		if (right != 
			0)
		{
			XmlWriter.writeAttributeString("r", ValueConverter.formatInt(BitOps.castToInt(MathHelper.round(right * 1000), 
				
				14)));
		}
		if (bottom != 
			0)
		{
			XmlWriter.writeAttributeString("b", ValueConverter.formatInt(BitOps.castToInt(MathHelper.round(bottom * 1000), 
				
				14)));
		}
		
		XmlWriter.writeEndElement();
	}

	public float getLeft() {
		return left;
	}

	public void setLeft(float value) {
		left = value;
	}

	public float getTop() {
		return top;
	}

	public void setTop(float value) {
		top = value;
	}

	public float getRight() {
		return right;
	}

	public void setRight(float value) {
		right = value;
	}

	public float getBottom() {
		return bottom;
	}

	public void setBottom(float value) {
		bottom = value;
	}


	public abstract static class InsetsBase extends ElementBase
	{
	}

	/**
	* Provider of elements with type {@code Insets2}.
	*/
	public abstract static class InsetsFactory extends ElementBase
	{
		/**
		* Creates a new instance of {@code Insets2}.
		* 
		* @return Created element.
		*/
		public abstract Insets2 create();
	}
}
