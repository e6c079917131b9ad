/*
 * Holds a name attribute and a value attribute whose default is "ink". The reading constructor
 * sets that default, takes the two attributes and skips children. writeElement requires name and
 * writes value only when it is not "ink".
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.common.shapes.engine.diagnostics.Trace;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class NameValueElement extends OdfElementBase
{
	private String name;
	private String value;
	private final static NameIndex attributeNames = new NameIndex("name", "value");

	public NameValueElement(XmlReader reader)
	{
		initDefaults();
		parseAttributes(reader, new AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String attrName, String attrValue)
			{
				switch(attributeNames.indexOf(attrName))
				{
					case 0:
						name = attrValue;
						return true;
					case 1:
						value = attrValue;
						return true;
					default:
						return false;
				}
			}
		});
		skipChildren(reader);
	}

	public NameValueElement()
	{
		initDefaults();
	}

	private void initDefaults()
	{
		value = "ink";
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String elementName)
	{
		writer.writeStartElement(prefix, elementName, null);
		// name has no default, so it must be set by the reading constructor or by setName before
		// writing.
		Trace.assertWithMessage(name != null, "Required property \"Name\" is uninitialized.");
		writer.writeAttribute("name", name);
		// A value equal to "ink" is left out, because a reader restores it as the default. Any
		// other value is written, including one set through setValue.
		if (!"ink".equals(value))
		{
			writer.writeAttribute("value", value);
		}
		writer.writeEndElement();
	}

	public final String getName()
	{
		return name;
	}
	public final void setName(String value)
	{
		name = value;
	}

	public final String getValue()
	{
		return value;
	}
	public final void setValue(String value)
	{
		this.value = value;
	}
}
