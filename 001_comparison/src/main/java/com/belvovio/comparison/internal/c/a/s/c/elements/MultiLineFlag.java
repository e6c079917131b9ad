/*
 * Holds one on/off value, read from the w:multiLine attribute through OnOffValues and written back
 * as the same attribute. Child content is skipped on read.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.engine.core.impl.formats.serialization.XmlOutput;
import com.belvovio.comparison.internal.engine.core.impl.formats.util.StringSwitchMap;
import com.belvovio.comparison.internal.engine.core.impl.system.base.xml.XmlReader;

public class MultiLineFlag extends OdfElementBase
{
	private int multiLine;

	/**
	 * Input and output both use "w:multiLine".
	 */
	private final static StringSwitchMap multiLineAttrs = new StringSwitchMap("w:multiLine");

	public MultiLineFlag(XmlReader reader)
	{
		this.initFields();
		this.parseAttributes(reader, new AttributeValueHandler()
		{
			@Override
			public boolean handleAttribute(String localName, String value)
			{
				switch (MultiLineFlag.multiLineAttrs.getIndex(localName))
				{
				case 0:
					multiLine = OnOffValues.parse(value);
					return true;
				default:
					return false;
				}
			}
		});
		this.skipChildren(reader);
	}

	public MultiLineFlag()
	{
		this.initFields();
	}

	private void initFields()
	{
		// 0 is the unset state; in that state writeElement omits the attribute.
		this.multiLine = 0;
	}

	@Override
	public void writeElement(String tag, XmlOutput writer, String ns)
	{
		writer.writeStartElement(tag, ns, null);
		// A stored 0 produces an element with no attribute. This happens whether the value was
		// never set or OnOffValues.parse returned 0, so such an input value is not written back.
		if (this.multiLine != 0)
		{
			writer.writeAttribute("w:multiLine", OnOffValues.format(this.multiLine));
		}
		writer.writeEndElement();
	}
}
