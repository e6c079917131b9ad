/*
 * Reads and writes an element that wraps one change-info child, kept as a CoreProperties2. The
 * reading constructor walks the child elements through parseChildren. writeElement writes the
 * start tag, then that child under the office prefix, then the end tag.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class ChangeInfoElement extends OdfElementBase
{
	private CoreProperties2 changeInfo;
	private final static NameIndex nameValues = new NameIndex("change-info");

	public ChangeInfoElement(XmlReader reader)
	{
		// Starting with an empty CoreProperties2 keeps changeInfo non-null when the input has no
		// change-info child, so writeElement always has something to write.
		changeInfo = new CoreProperties2();
		parseChildren(reader, new ElementHandler() {
			@Override
			public boolean handleElement(XmlReader r)
			{
				switch(nameValues.indexOf(reader.getLocalName()))
				{
					case 0:
						changeInfo = new CoreProperties2(reader);
						return true;
					default:
						return false;
				}
			}
		});
	}

	public ChangeInfoElement()
	{
		changeInfo = new CoreProperties2();
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String elementName)
	{
		writer.writeStartElement(prefix, elementName, null);
		this.changeInfo.writeElement("office", writer, "change-info");
		writer.writeEndElement();
	}
}
