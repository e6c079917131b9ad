/*
 * Holds one number or percent child as a NamedObject, read from an XmlReader, and writes it back
 * inside a wrapper element.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.lib.vendor.core.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class NumberOrPercent extends OdfElementBase
{
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
		"number",
		"percent");

	private NamedObject value;

	public NumberOrPercent(XmlReader reader)
	{
		this.parseChildren(
			reader,
			new ElementHandler()
			{

				@Override
				public boolean handleElement(XmlReader child)
				{

				// If several such children appear, the last one read replaces the value.
				switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
				{

				case 0:
					NumberOrPercent.this.value = new NamedObject("number", new DoubleValueElement(reader));
					break;

				case 1:
					NumberOrPercent.this.value = new NamedObject("percent", new DoubleValue(reader));
					break;

				default:
					return false;
				}

				return true;
			}
		});
	}

	public NumberOrPercent()
	{
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		// With no value only the empty wrapper is written. Otherwise the child uses prefix "cx"
		// and its id as local name, and an unknown id writes nothing.
		if (this.value != null)
		{
			switch (ATTRIBUTE_NAMES.indexOf(this.value.getId()))
			{

			case 0:
				((DoubleValueElement) this.value.getValue()).writeElement("cx", writer, this.value.getId());
				break;

			case 1:
				((DoubleValue) this.value.getValue()).writeElement("cx", writer, this.value.getId());
				break;
			}
		}

		writer.writeEndElement();
	}
}
