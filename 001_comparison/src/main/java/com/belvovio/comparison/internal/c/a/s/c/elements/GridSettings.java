package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.util.Operators;
import com.belvovio.comparison.internal.c.a.s.c.util.StringSwitchMap;
import com.belvovio.comparison.internal.c.a.s.c.xml.ElementWriter;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.NumberConverter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlNodeReader;

public class GridSettings extends OdfElementBase
{
	private float transparency;
	private int gridSize;

	private static final StringSwitchMap attributeNames = new StringSwitchMap("trans","gridSize");

	/** 
	 Create an instance of the element by parsing XML.
	 
	 @param reader
	 XML parser positioned at the beginning of the element to parse
	*/
	public GridSettings(XmlNodeReader reader)
	{
		this.initDefaults();
		parseAttributes(reader, new AttributeValueHandler()
		{
			@Override
			public boolean handleAttribute(String name, String value)
			{
				switch (GridSettings.attributeNames.indexOf(name))
				{
					case 0:
					{
						// Either a percentage or a value in thousandths
						transparency = (value.charAt(value.length() - 1) == '%') ? (float) NumberConverter.toDouble(StringUtil.substring(value, 0, value.length() - 1)): NumberConverter.toInt32(value) / 1e3f;
						return true;
					}
					case 1:
					{
						gridSize = NumberConverter.toUInt16(value);
						return true;
					}
					default:
					{
						return false;
					}
				}
			}
		});
		// Only attributes are read; any child content is skipped and lost.
		skipChildren(reader);
	}

	/** 
	 Create an empty element.
	*/
	public GridSettings()
	{
		this.initDefaults();
	}

	private void initDefaults()
	{
		transparency = 0f;
		// 4 is the default grid size. writeElement omits gridSize when it equals 4.
		gridSize = 4;
	}

	/** 
	 Generates the XML representation of the element.
	 
	 @param prefix
	 the defaut namespace prefix used by OdfElementBase instances
	 
	 @param writer
	 XML stream writer
	 
	 @param name
	 XML element name
	*/
	@Override
	public void writeElement(String prefix, ElementWriter writer, String name)
	{
		writer.writeStartElement(prefix, name, null);
		// Zero is the default transparency, so the trans attribute is omitted when transparency is
		// zero.
		if (this.transparency != 0f)
		{
			if (writer.usePercentValues)
			{
				writer.writeAttribute("trans", StringUtil.concat(NumberConverter.formatSingle(this.transparency), "%"));
			}
			else
			{
				// Scaled back to thousandths for output: 0.25 gives 250.
				writer.writeAttribute("trans", NumberConverter.formatValue(Operators.cast(MathUtil.round(this.transparency * 1e3f), 14)));
			}
		}
		// Only the low 16 bits are compared, matching the UInt16 range used when parsing.
		if ((gridSize & 0xffff) != 4)
		{
			writer.writeAttribute("gridSize", NumberConverter.formatUInt16(this.gridSize));
		}
		writer.writeEndElement();
	}

}
