/*
 * Reads one gradient stop, a position attribute and a color child, and writes it back with
 * writeElement. Both constructors leave color non-null, and position starts as NaN until an
 * attribute sets it.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

public class GradientStop3 extends OdfElementBase
{
	private double position;
	private ColorChoice color;

	/**
	 * "position" is looked up as an attribute and "color" as a child element name; the two
	 * handlers share this table by index.
	 */
	private static final com.belvovio.comparison.internal.holder.NameIndex ATTRIBUTE_NAMES = new com.belvovio.comparison.internal.holder.NameIndex("position", "color");

	public GradientStop3(com.belvovio.comparison.internal.lib.office.core.system.array.xml.XmlReader reader)
	{
		initFields();
		// Set before parsing, so a stop with no color child keeps this default instead of null.
		this.color = new ColorChoice();
		this.parseAttributes(reader, new AttributeValueHandler()
		{
			@Override
			public boolean handleAttribute(String name, String value)
			{
				switch (GradientStop3.ATTRIBUTE_NAMES.indexOf(name))
				{
					case 0 :
					{
						position = OdfElementBase.parseDouble(value);
						return true;
					}
					default :
						return false;
				}
			}
		});

		this.parseChildren(reader, new ElementHandler()
		{

			@Override
			public boolean handleElement(com.belvovio.comparison.internal.lib.office.core.system.array.xml.XmlReader elementReader)
			{
				switch (GradientStop3.ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
				{
					case 1 :
					{
						color = new ColorChoice(reader);
						return true;
					}
					default :
						return false;
				}
			}
		});
	}

	/**
	 * writeElement calls color without a null check, so this constructor supplies a default color.
	 */
	public GradientStop3()
	{
		initFields();
		this.color = new ColorChoice();
	}

	private void initFields()
	{
		// NaN marks a position that no attribute has set; writeElement still formats and writes
		// it.
		this.position = Double.NaN;
	}

	@Override
	public void writeElement(String ns, com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter writer, String name)
	{
		writer.writeStartElement(ns, name, null);
		writer.writeAttributeString("position", com.belvovio.comparison.internal.lib.office.core.system.array.xml.XmlConvert.formatDouble(this.position));
		// The color is always written under the "ssml" prefix, independent of the ns passed in.
		this.color.writeElement("ssml", writer, "color");
		writer.writeEndElement();
	}
}
