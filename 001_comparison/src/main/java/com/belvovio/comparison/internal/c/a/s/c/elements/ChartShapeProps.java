/*
 * Holds an element's svg:width and chart:style-name attributes. The reading constructor stores
 * each attribute as its raw string and skips any child content. writeElement emits each attribute
 * only when it is non-null, so an attribute that is absent on input stays absent on output.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.engine.core.impl.formats.serialization.XmlOutput;
import com.belvovio.comparison.internal.engine.core.impl.formats.util.StringSwitchMap;
import com.belvovio.comparison.internal.engine.core.impl.system.base.xml.XmlReader;

public class ChartShapeProps extends OdfElementBase
{
	private String width;
	private String styleName;

	private final static StringSwitchMap shapeAttrs = new StringSwitchMap("svg:width", "chart:style-name");

	public ChartShapeProps(XmlReader reader)
	{
		this.parseAttributes(reader, new AttributeValueHandler()
		{
			@Override
			public boolean handleAttribute(String localName, String value)
			{
				// The attribute's position in shapeAttrs picks the field: 0 is svg:width and 1 is
				// chart:style-name. Any other name returns false and is not stored.
				switch (ChartShapeProps.shapeAttrs.getIndex(localName))
				{
				case 0:
					width = value;
					return true;
				case 1:
					styleName = value;
					return true;
				}
				return false;
			}
		});
		this.skipChildren(reader);
	}

	public ChartShapeProps()
	{
	}

	@Override
	public void writeElement(String tag, XmlOutput writer, String ns)
	{
		writer.writeStartElement(tag, ns, null);
		if (this.width != null)
		{
			writer.writeAttribute("svg:width", this.width);
		}
		if (this.styleName != null)
		{
			writer.writeAttribute("chart:style-name", this.styleName);
		}
		writer.writeEndElement();
	}

	public final String getStyleName()
	{
		return this.styleName;
	}
}
