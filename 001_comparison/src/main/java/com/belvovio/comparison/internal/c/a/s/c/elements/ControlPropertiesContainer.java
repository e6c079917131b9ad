/*
 * Wraps at most one ctrlPr child. The reading constructor builds it from the XML,
 * addControlProperties creates it in code, and writeElement emits it under the "m" prefix only
 * when it exists.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class ControlPropertiesContainer extends OdfElementBase
{
	private ControlProperties controlProperties;
	private static final NameIndex controlKeys = new NameIndex("ctrlPr");
	public ControlPropertiesContainer(XmlReader reader)
	{
		parseChildren(reader, new ElementHandler()
		{
			@Override
			public boolean handleElement(XmlReader childReader)
			{
				switch (controlKeys.indexOf(reader.getLocalName()))
				{
					case 0:
						// If the input has a second ctrlPr, it replaces the first instead of
						// throwing, unlike addControlProperties.
						controlProperties = new ControlProperties(reader);
						return true;
					default:
						return false;
				}
			}
		});
	}

	public ControlPropertiesContainer()
	{
	}

	@Override
	public void writeElement(String typePrefix, XmlWriter writer, String elementName)
	{
		writer.writeStartElement(typePrefix, elementName, null);

		if (controlProperties != null)
		{
			controlProperties.writeElement("m", writer, "ctrlPr");
		}

		writer.writeEndElement();
	}

	public final ControlProperties addControlProperties()
	{
		// Throws even when the existing child came from parsing, so callers need to check
		// getControlProperties first.
		if (controlProperties != null)
		{
			throw new DuplicateElementException("Only one <ctrlPr> element can be added.");
		}
		controlProperties = new ControlProperties();
		return controlProperties;
	}

	public final ControlProperties getControlProperties()
	{
		// Null until a ctrlPr has been read or added.
		return controlProperties;
	}
}
