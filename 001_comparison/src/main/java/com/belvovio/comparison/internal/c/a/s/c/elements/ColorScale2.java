/*
 * Reads and writes an element that holds up to three color choices, one each for the low, middle
 * and high ends of a scale. ColorChoice4 parses each choice from a child named minColor, midColor
 * or maxColor.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.engine.shared.system.array.io.XmlReader;

public class ColorScale2 extends OdfElementBase
{
	private ColorChoice4 minColor;
	private ColorChoice4 midColor;
	private ColorChoice4 maxColor;

	/**
	 * The switch below finds child names by their position, so indexes 0, 1 and 2 must stay in
	 * this order.
	 */
	private static final NameIndex attributeNames = new NameIndex(
			new String[]
			{
					"minColor",
					"midColor",
					"maxColor"
			}
	);

	public ColorScale2(final XmlReader reader)
	{
		parseChildren(reader, new ElementHandler()
		{
			@Override
			public boolean handleElement(XmlReader childReader)
			{
				// A repeated child replaces the one read before it, and names not in the table
				// return false.
				switch (attributeNames.indexOf(reader.getLocalName()))
				{
					case 0:
						minColor = new ColorChoice4(reader);
						break;

					case 1:
						midColor = new ColorChoice4(reader);
						break;

					case 2:
						maxColor = new ColorChoice4(reader);
						break;

					default:
						return false;
				}

				return true;
			}
		});
	}

	public ColorScale2()
	{
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName)
	{
		// Children are written with the cx prefix in min, mid, max order, whatever order they were
		// read in, and unset ones are skipped.
		writer.writeStartElement(prefix, localName, null);

		if (minColor != null)
			minColor.writeElement("cx", writer, "minColor");

		if (midColor != null)
			midColor.writeElement("cx", writer, "midColor");

		if (maxColor != null)
			maxColor.writeElement("cx", writer, "maxColor");

		writer.writeEndElement();
	}
}
