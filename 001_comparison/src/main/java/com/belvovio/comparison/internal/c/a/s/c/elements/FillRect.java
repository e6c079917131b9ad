/*
 * Models a DrawingML element holding at most one fillRect child of margin values. It is either
 * read from an XML reader or built empty and filled through addFillRect, and it is written back
 * with that child under the a prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.shared.office.exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.shared.office.system.array.xml.XmlReader;

public class FillRect extends OdfElementBase
{
	private RectMarginsElement fillRect;

	private static final NameIndex nameIndex = new NameIndex("fillRect");

	public FillRect(final XmlReader reader)
	{
		parseChildren(reader, new ElementHandler() {
			@Override
			public boolean handleElement(XmlReader childReader) {
				// Any child other than fillRect is refused; a second fillRect replaces the first.
				switch (nameIndex.indexOf(reader.getLocalName()))
				{
					case 0:
						fillRect = new RectMarginsElement(reader);
						return true;
				}
				return false;
			}
		});
	}

	public FillRect()
	{
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName)
	{
		// The namespace is only declared when "a" is not already bound to DrawingML
		if ("a".equals(writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main")))
		{
			writer.writeStartElement(prefix, localName, null);
		}
		else
		{
			writer.writeStartElement(prefix, localName, "http://schemas.openxmlformats.org/drawingml/2006/main");
		}

		if (fillRect != null)
		{
			// The child always uses the a prefix, matching the namespace test above.
			fillRect.writeElement("a", writer, "fillRect");
		}

		writer.writeEndElement();
	}

	/**
	 * Throws when a fillRect already exists, so parsed content cannot be silently replaced.
	 */
	public final RectMarginsElement addFillRect()
	{
		if (fillRect != null)
		{
			throw new InvalidOperationException("Only one <fillRect> element can be added.");
		}
		fillRect = new RectMarginsElement();
		return fillRect;
	}

	public final RectMarginsElement getFillRect()
	{
		return fillRect;
	}
}
