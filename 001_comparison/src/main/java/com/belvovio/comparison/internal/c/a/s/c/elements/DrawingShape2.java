/*
 * Models a drawing shape element that carries SVG view box and path data plus draw, presentation
 * and dr3d attributes. The reading constructor resets the z-index marker, copies each known
 * attribute into a field and skips children. writeElement writes the view box and path on every
 * call and the other attributes only when set, using null for absent strings and the unsigned
 * 32-bit maximum for an absent z-index.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.vendor.library.engine.system.array.io.ValueConverter;
import com.belvovio.comparison.internal.vendor.library.engine.system.array.io.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class DrawingShape2 extends ElementBase
{
	private String pathData;
	private String viewBox;
	private long zIndex;
	private String drawId;
	private String layer;
	private String styleName;
	private String classNames;
	private String presentationStyleName;
	private String presentationClassNames;
	private String transform;
	/**
	 * The list order decides the switch cases: "svg:viewBox" is 0 and "svg:d" is 1, which is the
	 * reverse of the field order.
	 */
	private static final NameIndex ATTRIBUTE_NAMES;
	
	static
	{
		ATTRIBUTE_NAMES = new NameIndex("svg:viewBox", "svg:d", "draw:z-index", "draw:id", "draw:layer", "draw:style-name", "draw:class-names", "presentation:style-name", "presentation:class-names", "dr3d:transform");
	}
	
	public DrawingShape2(XmlReader reader)
	{
		resetDefaults();
		parseAttributes(reader, new AttributeHandler() {
			
			@Override
			public boolean handleAttribute(String name, String value)
			{
				switch (DrawingShape2.ATTRIBUTE_NAMES.indexOf(name)) {
					case 0:
						viewBox = value;
						return true;
					case 1:
						pathData = value;
						return true;
					case 2:
						// The z-index is parsed as an unsigned value into a long so values up to
						// 0xFFFFFFFF fit.
						zIndex = ElementBase.parseUnsignedLong(value);
						return true;
					case 3:
						drawId = value;
						return true;
					case 4:
						layer = value;
						return true;
					case 5:
						styleName = value;
						return true;
					case 6:
						classNames = value;
						return true;
					case 7:
						presentationStyleName = value;
						return true;
					case 8:
						presentationClassNames = value;
						return true;
					case 9:
						transform = value;
						return true;
				}
				return false;
			}
		});
		skipChildren(reader);
	}

	public DrawingShape2()
	{
		resetDefaults();
	}
	
	private void resetDefaults()
	{
		// unsigned 32-bit maximum marks the z-index as unset
		zIndex = 0xFFFFFFFFL;
	}
	
	@Override
	public void writeElement(String qName, XmlWriter writer, String localName)
	{
		writer.writeStartElement(qName, localName, null);
		// The view box and path data are written without a null check, unlike every other
		// attribute in this method.
		writer.writeAttribute("svg:viewBox", viewBox);
		writer.writeAttribute("svg:d", pathData);
		// Only the low 32 bits are compared against the unset marker, so a z-index of 5 is written
		// as "5" while the default 0xFFFFFFFF is omitted.
		if ((zIndex & 0xFFFFFFFFL) != 0xFFFFFFFFL)
		{
			writer.writeAttribute("draw:z-index", ValueConverter.formatLong(zIndex));
		}
		if (drawId != null)
		{
			writer.writeAttribute("draw:id", drawId);
		}
		if (layer != null)
		{
			writer.writeAttribute("draw:layer", layer);
		}
		if (styleName != null)
		{
			writer.writeAttribute("draw:style-name", styleName);
		}
		if (classNames != null)
		{
			writer.writeAttribute("draw:class-names", classNames);
		}
		if (presentationStyleName != null)
		{
			writer.writeAttribute("presentation:style-name", presentationStyleName);
		}
		if (presentationClassNames != null)
		{
			writer.writeAttribute("presentation:class-names", presentationClassNames);
		}
		if (transform != null)
		{
			writer.writeAttribute("dr3d:transform", transform);
		}
		writer.writeEndElement();
	}
}
