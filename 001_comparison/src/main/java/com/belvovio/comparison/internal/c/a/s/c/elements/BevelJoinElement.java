/*
 * Element with no attributes or content: reading from XML skips all its children, and writing
 * emits only an empty element under the given prefix and name.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.shared.system.runtime.xml.XmlReader;

public class BevelJoinElement extends OdfElementBase
{
	public BevelJoinElement(final XmlReader reader)
	{
		skipChildren(reader);
	}

	public BevelJoinElement()
	{
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String name)
	{
		writer.writeStartElement(prefix, name, null);

		writer.writeEndElement();
	}
}
