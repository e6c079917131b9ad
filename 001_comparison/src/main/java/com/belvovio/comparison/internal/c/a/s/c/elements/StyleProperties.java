/*
 * Carries style attributes (fill style, width, height, vertical alignment and color) that are read
 * from XML or set to defaults, and writes them back as one element. The defaults and the
 * write-time checks use the same constants. Values equal to a default are therefore left out of
 * the output, while width and vertical-align are always written.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.lib.office.documents.runtime.system.xml.XmlReader;

public class StyleProperties extends OdfElementBase
{
	public StyleProperties(XmlReader reader)
	{
		initDefaults();
		parseAttributes(reader, new AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String name, String value)
			{
				switch(attributeNames.indexOf(name))
				{
					case 0: // style
						// The style attribute is stored as the integer code that
						// LineDashStyle.parse returns, not as text.
						StyleProperties.this.fillStyle = LineDashStyle.parse(value);
						return true;
					case 1: // width
						StyleProperties.this.width = value;
						return true;
					case 2: // height
						StyleProperties.this.height = value;
						return true;
					case 3: // vertical-align
						StyleProperties.this.verticalAlign = AlignKeywords.parseAlign(value);
						return true;
					case 4: // color
						StyleProperties.this.color = value;
						return true;
					default:
						return false;
				}
			}
		});
		skipChildren(reader);
	}

	public StyleProperties()
	{
		initDefaults();
	}
	
	private void initDefaults()
	{
		// solidStyle is computed once from LineDashStyle.parse("solid"), so this default follows
		// whatever code that mapping gives.
		fillStyle = solidStyle;
		height = "100%";
		verticalAlign = 0;;
		color = "#000000";
	}

	private int fillStyle;
	private String width;
	private String height;
	private int verticalAlign;
	private String color;

	public static final int solidStyle = LineDashStyle.parse("solid");	
	private static final NameIndex attributeNames = new NameIndex("style:style", "style:width", "style:height", "style:vertical-align", "style:color");

	@Override
	public void writeContent(String prefix, XmlWriter writer, String name)
	{
		writer.writeStartElement(prefix, name, null);
		if (this.fillStyle != solidStyle) writer.writeAttribute("style:style", LineDashStyle.format(this.fillStyle));
		writer.writeAttribute("style:width", this.width);
		// Example: height "100%" and color "#000000" are omitted, while height "50%" or color
		// "#FF0000" is written.
		if (!"100%".equals(this.height)) writer.writeAttribute("style:height", this.height);
		writer.writeAttribute("style:vertical-align", AlignKeywords.formatAlign(this.verticalAlign));
		if (!"#000000".equals(this.color)) writer.writeAttribute("style:color", this.color);
		writer.writeEndElement();
	}


}
