/*
 * Holds a w:id string and a displacement value parsed through NavDirection, and skips children;
 * w:id is always written, while the displacement is written only when nonzero.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.office.shared.system.runtime.xml.XmlReader;

public class PermEnd extends OdfElementBase
{
	private String id;
	private int displacedByCustomXml;

	private static final NameIndex NAMES = new NameIndex("w:id", //$NON-NLS-1$
		"w:displacedByCustomXml"); //$NON-NLS-1$

	public PermEnd(final XmlReader reader)
	{
		initFields();

		parseAttributes(reader, new AttributeValueHandler()
		{
			@Override
			public boolean handleAttribute(String name, String value)
			{
				switch (NAMES.indexOf(name))
				{
					case 0:
						id = value;
						return true;
					case 1:
						displacedByCustomXml = NavDirection.parseNavDirection(value);
						return true;
				}
				return false;
			}
		});

		skipChildren(reader);
	}

	public PermEnd()
	{
		initFields();
	}

	private void initFields()
	{
		// Zero marks the displacement as absent, which keeps it out of the output when the input
		// had none.
		displacedByCustomXml = 0;
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String name)
	{
		writer.writeStartElement(prefix, name, null);
		// Unlike the displacement, w:id is written without a null check.
		writer.writeAttribute("w:id", id); //$NON-NLS-1$
		if (displacedByCustomXml != 0)
		{
			writer.writeAttribute("w:displacedByCustomXml", //$NON-NLS-1$
				NavDirection.formatNavDirection(displacedByCustomXml));
		}
		writer.writeEndElement();
	}
}
