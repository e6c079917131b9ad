/*
 * Stands for an element whose content is not kept: reading skips its children, and writing
 * produces only an empty element named by the caller's prefix and local name.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.engine.document.model.system.array.io.XmlReader;

public class PlainElement5 extends OdfElementBase
{
	public PlainElement5(XmlReader reader)
	{
		this.skipChildren(reader);
	}

	public PlainElement5()
	{
	}

	@Override
	public void writeTo(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		writer.writeEndElement();
	}
}
