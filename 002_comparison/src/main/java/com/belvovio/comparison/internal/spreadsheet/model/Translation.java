/*
 * Holds a two-axis offset, keyed tx and ty, and maps it to and from XML attributes. Each value is
 * read either as a '%'-suffixed decimal converted by BitOps.castToFloat or as an integer divided
 * by 1000. write multiplies each value by 1000, rounds it and writes it as an int, leaving out any
 * zero offset. Child elements are read past and dropped.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.lib.office.shapes.base.util.BitOps;
import com.belvovio.comparison.internal.lib.office.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.lib.office.shapes.base.core.MathHelper;
import com.belvovio.comparison.internal.lib.office.shapes.base.core.StringUtil;
import com.belvovio.comparison.internal.lib.office.shapes.base.core.xml.ValueConverter;
import com.belvovio.comparison.internal.lib.office.shapes.base.core.xml.XmlReader;
import com.belvovio.comparison.internal.lib.office.shapes.base.core.xml.XmlWriter;

public class Translation extends FormElementBase
{
	/**
	 * Stored after scaling, so "-3000" gives -3.0.
	 */
	private float translateX;
	private float translateY;

	private final static NameIndex attributeNames = new NameIndex(new String[]
		{
			"tx",
			"ty",
		});

	@Override
	protected void readContent(XmlReader XmlReader)
	{
		// The name is kept so that the loop can stop at this element's own closing node of type
		// 15.
		String name = XmlReader.getLocalName();
		readAttributes(XmlReader);
		if (XmlReader.isEmptyElement())
		{
			return;
		}

		boolean read = false;
		// The read flag stops read() from being called right after skip(), which has already
		// advanced the reader.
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
				// No child has a case, so each child element is skipped whole.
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
			if ("xmlns".equals(XmlReader.getPrefix()))
			{
				continue;
			}
			// Case 0 is tx and case 1 is ty, following their order in attributeNames.
			switch(attributeNames.indexOf(getAttributeName(XmlReader)))
			{
				case 0:
					// "12.5%" takes the '%' branch and parses 12.5, while "12500" takes the
					// integer branch and gives 12.5.
					translateX = 
						
						((XmlReader.getValue().charAt((XmlReader.getValue().length() - 1)) == 
						
						'%') ? BitOps.castToFloat(Double.valueOf(ValueConverter.parseDouble(StringUtil.substring(XmlReader.getValue(), 0, (XmlReader.getValue().length() - 1)))), 
						
						14) : 
						
						(ValueConverter.parseInt(XmlReader.getValue()) / 1000.0F));
					break;
				case 1:
					translateY = 
						
						((XmlReader.getValue().charAt((XmlReader.getValue().length() - 1)) == 
						
						'%') ? BitOps.castToFloat(Double.valueOf(ValueConverter.parseDouble(StringUtil.substring(XmlReader.getValue(), 0, (XmlReader.getValue().length() - 1)))), 
						
						14) : 
						
						(ValueConverter.parseInt(XmlReader.getValue()) / 1000.0F));
					break;
			}
		}
		// Puts the reader back on the element after its attributes, so the isEmptyElement check
		// that follows applies to the element.
		XmlReader.moveToElement();
	}

	/**
	* Initializes new instance of element {@link Translation}.
	* 
	* @param XmlReader The reader.
	*/
	public Translation(XmlReader XmlReader)
	{
		readElement(XmlReader);
	}

	/**
	* Initializes new instance of element {@link Translation}.
	*/
	public Translation()
	{
		init();
	}

	@Override
	protected void resetDefaults()
	{
		translateX = 0;
		translateY = 0;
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
		
		// Zero, the resetDefaults value, is omitted; a translateX of -3.0 is written as "-3000".
		if (translateX != 
			0)
		{
			XmlWriter.writeAttributeString("tx", ValueConverter.formatInt(BitOps.castToInt(MathHelper.round(translateX * 1000), 
				
				14)));
		}
		if (translateY != 
			0)
		{
			XmlWriter.writeAttributeString("ty", ValueConverter.formatInt(BitOps.castToInt(MathHelper.round(translateY * 1000), 
				
				14)));
		}
		
		XmlWriter.writeEndElement();
	}


}
