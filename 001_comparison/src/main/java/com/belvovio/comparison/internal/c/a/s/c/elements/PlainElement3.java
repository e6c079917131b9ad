/*
 * Represents an element whose content is not kept: reading skips its children and stores no
 * attributes, and writing emits an empty element built from the tag and ns arguments.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.engine.core.impl.formats.serialization.XmlOutput;
import com.belvovio.comparison.internal.engine.core.impl.system.base.xml.XmlReader;

public class PlainElement3 extends OdfElementBase
{
	public PlainElement3(XmlReader reader)
	{
		this.skipChildren(reader);
	}

	public PlainElement3()
	{
	}

	@Override
	public void writeElement(String tag, XmlOutput writer, String ns)
	{
		writer.writeStartElement(tag, ns, null);
		writer.writeEndElement();
	}
}
