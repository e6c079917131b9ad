/*
 * Reads and writes an element whose only content is an optional argSz child, held as a MathValue5.
 * The reading constructor walks the children through parseChildren, and writeElement emits the
 * start tag, then the child under the m prefix when one is held, then the end tag.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;

public class ArgumentHolder extends OdfElementBase
{
	private MathValue5 argSize;

	public ArgumentHolder(XmlReader reader)
	{
		parseChildren(reader, new ElementHandler()
		{
			@Override
			public boolean handleElement(XmlReader childReader)
			{
				// Child element names are looked up in ATTRIBUTE_NAMES, where index 0 is argSz;
				// any other child returns false and is left unclaimed by this handler.
				switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
				{
					case 0:
						ArgumentHolder.this.argSize = new MathValue5(reader);
						return true;
				}
				
				return false;
			}
		});
	}

	public ArgumentHolder()
	{
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName)
    {
		writer.writeStartElement(prefix, localName, null);
        if (this.argSize != null) { this.argSize.writeElement("m", writer, "argSz"); }
        writer.writeEndElement();
    }

	public final void setArgSize(MathValue5 value)
	{
		this.argSize = value;
	}
	
	public final MathValue5 getArgSize()
	{
		return this.argSize;
	}

	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex
    (
		"argSz"
    );
}
