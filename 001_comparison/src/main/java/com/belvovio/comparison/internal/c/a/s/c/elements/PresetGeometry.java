/*
 * Reads and writes a preset geometry element: the reader constructor takes the preset from the
 * prst attribute and an optional avLst child of adjust values, and writeElement writes them back
 * in that order. The preset is stored as an integer and converted through PresetShapeNames in both
 * directions. Adjust values exist at most once, either parsed from input or added through
 * createAdjustValues.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class PresetGeometry extends ElementBase
{
	private int preset;

	private GuideList adjustValues;

	/**
	 * One table serves both handlers: index 0 is matched only as an attribute name, and index 1
	 * only as a child element name.
	 */
	private static final NameIndex GEOMETRY_ATTRIBUTES = new NameIndex("prst", "avLst");

	public PresetGeometry(final XmlReader reader)
	{
		parseAttributes(reader, new AttributeValueHandler()
		{
			@Override
			public boolean handleAttribute(String localName, String attributeValue)
			{
				switch (GEOMETRY_ATTRIBUTES.indexOf(localName))
				{
					case 0:
						PresetGeometry.this.setPreset(PresetShapeNames.parsePreset(attributeValue));

						return true;
					default:
						return false;
				}
			}
		});
		parseChildren(reader, new ElementHandler()
		{
			@Override
			public boolean handleElement(XmlReader childReader)
			{
				switch (GEOMETRY_ATTRIBUTES.indexOf(reader.getLocalName()))
				{
					case 1:
						PresetGeometry.this.adjustValues = new GuideList(reader);

						return true;
					default:
						return false;
				}
			}
		});
	}

	public PresetGeometry()
	{
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName)
	{
		// When the writer already maps the DrawingML main namespace to prefix a, no namespace is
		// passed; otherwise the namespace is given with the start element.
		if (!"a".equals(writer.getPrefix("http://schemas.openxmlformats.org/drawingml/2006/main")))
		{
			writer.writeStartElement(prefix, localName, "http://schemas.openxmlformats.org/drawingml/2006/main");
		}
		else
		{
			writer.writeStartElement(prefix, localName, null);
		}

		writer.writeAttribute("prst", PresetShapeNames.formatPreset(getPreset()));
		if (adjustValues != null)
		{
			adjustValues.writeElement("a", writer, "avLst");
		}

		writer.writeEndElement();
	}

	public final GuideList createAdjustValues()
	{
		// A list parsed from the reader counts as well, so calling this on an instance read from
		// input that had avLst throws.
		if (adjustValues != null)
		{
			throw new DuplicateElementException("Only one <avLst> element can be added.");
		}

		adjustValues = new GuideList();
		return adjustValues;
	}

	public final int getPreset()
	{
		return preset;
	}

	public final void setPreset(int value)
	{
		preset = value;
	}

	public final GuideList getAdjustValues()
	{
		return adjustValues;
	}
}
