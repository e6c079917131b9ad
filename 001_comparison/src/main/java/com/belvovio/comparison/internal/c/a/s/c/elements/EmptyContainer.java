/*
 * Stands for an element whose content is not kept: reading skips its children, and writing emits
 * only an empty element with the caller's prefix and local name.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.engine.document.model.system.array.io.XmlReader;

public class EmptyContainer extends OdfElementBase
{
	public EmptyContainer(XmlReader reader)
	{
		this.skipChildren(reader);
	}

	public EmptyContainer()
	{
	}

	@Override
	public void writeTo(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		writer.writeEndElement();
	}
}
