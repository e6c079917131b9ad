/*
 * Stores the name and val attributes of an element as raw strings, with a getter and a setter for
 * each. Reading skips any children. Writing emits each attribute only when it is non-null, so an
 * instance made by the no-argument constructor writes an empty element until the setters are
 * called.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.engine.core.impl.formats.serialization.XmlOutput;
import com.belvovio.comparison.internal.engine.core.impl.formats.util.StringSwitchMap;
import com.belvovio.comparison.internal.engine.core.impl.system.base.xml.XmlReader;

public class NameValueProperty extends OdfElementBase
{
	private String name;
	private String val;

	private final static StringSwitchMap propAttrs = new StringSwitchMap("name", "val");

	public NameValueProperty(XmlReader reader)
	{
		this.parseAttributes(reader, new AttributeValueHandler()
		{
			@Override
			public boolean handleAttribute(String localName, String value)
			{
				// Attributes other than name and val return false and are not stored, so they are
				// not written back.
				switch (NameValueProperty.propAttrs.getIndex(localName))
				{
				case 0:
					name = value;
					return true;
				case 1:
					val = value;
					return true;
				default:
					return false;
				}
			}
		});
		this.skipChildren(reader);
	}

	public NameValueProperty()
	{
	}

	@Override
	public void writeElement(String tag, XmlOutput writer, String ns)
	{
		writer.writeStartElement(tag, ns, null);
		if (this.name != null)
		{
			writer.writeAttribute("name", this.name);
		}
		if (this.val != null)
		{
			writer.writeAttribute("val", this.val);
		}
		writer.writeEndElement();
	}

	public final String getName()
	{
		return this.name;
	}

	public final void setName(String value)
	{
		this.name = value;
	}

	public final String getVal()
	{
		return this.val;
	}

	public final void setVal(String value)
	{
		this.val = value;
	}
}
