/*
 * Holds the string read from an element's "ref" attribute, exposes it through getRef and setRef,
 * and writes it back as the same attribute. The reader constructor ignores other attributes and
 * skips any child content.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.format.shared.system.runtime.xml.XmlReader;

public class Reference3 extends OdfElementBase
{

	/**
	 * Stays null when the element carries no "ref" attribute and setRef was never called.
	 */
	private String ref;

	public Reference3(XmlReader reader)
	{
		final Reference3 reference = this;
		parseAttributes (reader, new OdfElementBase.AttributeValueHandler ()
		{
			@Override
			public boolean handleAttribute(String localName, String value)
			{
				switch (attributeNames.parseIndex (localName))
				{
					case 0:
						reference.ref = value;
						return true;
					default:
						return false;
				}
			}
		});
		skipChildren (reader);
	}

	public Reference3()
	{
	}

	@Override
	public void write(String prefix, XmlWriter writer, String localName)
	{
		writer.startElement (prefix, localName, null);
		// Written on every call, whether or not ref was ever set.
		writer.writeAttribute ("ref", ref);
		writer.endElement ();
	}

	public final String getRef()
	{
		return ref;
	}

	public final void setRef(String ref)
	{
		this.ref = ref;
	}

	private static final NameIndex attributeNames = new NameIndex (
		"ref");

}
