/*
 * Represents an element without content: reading hands the reader to skipChildren and keeps
 * nothing, and writing emits only a start tag and an end tag with no attributes.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class EmptyElement2 extends ElementBase
{
	public EmptyElement2(XmlReader reader)
	{
		skipChildren(reader);
	}

	public EmptyElement2()
	{
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		writer.writeEndElement();
	}
}
