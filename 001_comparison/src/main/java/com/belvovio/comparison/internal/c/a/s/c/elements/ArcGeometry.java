/*
 * Keeps the four attributes wR, hR, stAng and swAng of an arc element as raw strings and does no
 * numeric parsing. The reading constructor fills them from the reader's attributes and then skips
 * any child content. writeElement emits them back as one empty element under the caller's prefix
 * and local name.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.shared.system.array.base.XmlReader;

public class ArcGeometry extends OdfElementBase
{
	private String widthRadius;
	private String heightRadius;
	private String startAngle;
	private String sweepAngle;
	/**
	 * Positions in this index match the switch cases in the constructor: wR is 0, hR 1, stAng 2
	 * and swAng 3.
	 */
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("wR", "hR", "stAng", "swAng");
	
	public ArcGeometry(XmlReader reader)
	{
		parseAttributes(reader, new OdfElementBase.AttributeValueHandler()
		{
			@Override
			public boolean handleAttribute(String name, String value)
			{
				switch (ArcGeometry.ATTRIBUTE_NAMES.indexOf(name))
				{
					case 0:
					{
						widthRadius = value;
						return true;
					}
					case 1:
					{
						heightRadius = value;
						return true;
					}
					case 2:
					{
						startAngle = value;
						return true;
					}
					case 3:
					{
						sweepAngle = value;
						return true;
					}
					default:
					{
						// Any other attribute name returns false and is not stored.
						return false;
					}
				}
			}
		});
		// Child nodes are skipped after the attributes are read, so only attributes survive a
		// round trip.
		skipChildren(reader);
	}
	
	public ArcGeometry()
	{
	}
	
	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName)
	{
		// All four attributes are written every time, in a fixed order and with no null check, so
		// a default-constructed instance passes its null fields straight to writeAttribute.
		writer.writeStartElement(prefix, localName, null);
		writer.writeAttribute("wR", widthRadius);
		writer.writeAttribute("hR", heightRadius);
		writer.writeAttribute("stAng", startAngle);
		writer.writeAttribute("swAng", sweepAngle);
		writer.writeEndElement();
	}
	
	public final String getWidthRadius()
	{
		return widthRadius;
	}
	
	public final void setWidthRadius(String value)
	{
		widthRadius = value;
	}
	
	public final String getHeightRadius()
	{
		return heightRadius;
	}
	
	public final void setHeightRadius(String value)
	{
		heightRadius = value;
	}
	
	public final String getStartAngle()
	{
		return startAngle;
	}
	
	public final void setStartAngle(String value)
	{
		startAngle = value;
	}
	
	public final String getSweepAngle()
	{
		return sweepAngle;
	}
	
	public final void setSweepAngle(String value)
	{
		sweepAngle = value;
	}
}
