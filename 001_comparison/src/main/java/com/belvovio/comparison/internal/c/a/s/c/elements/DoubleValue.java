/*
 * Holds one double read from the "val" attribute of an element and writes it back as the same
 * attribute. The reader constructor sets the NaN default first, lets parseAttributes pass each
 * attribute to the handler, then skips any child content. The no-argument constructor keeps only
 * the default.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.format.shared.system.runtime.xml.NumberConverter;
import com.belvovio.comparison.internal.core.format.shared.system.runtime.xml.XmlReader;

public class DoubleValue extends OdfElementBase
{

	/**
	 * Stays NaN when the element has no "val" attribute or was built with the no-argument
	 * constructor.
	 */
	private double value;

	public DoubleValue(XmlReader reader)
	{
		initDefaults ();
		parseAttributes (reader, new OdfElementBase.AttributeValueHandler ()
		{
			@Override
			public boolean handleAttribute(String localName, String value)
			{
				switch (attributeNames.parseIndex (localName))
				{
					case 0:
						// Index 0 is "val", the only name in attributeNames; any other attribute
						// name returns false and leaves value unchanged.
						DoubleValue.this.value = OdfElementBase.parseDouble (value);
						return true;
					default:
						return false;
				}
			}
		});
		skipChildren (reader);
	}

	public DoubleValue()
	{
		initDefaults ();
	}

	private void initDefaults()
	{
		this.value = Double.NaN;
	}

	@Override
	public void write(String prefix, XmlWriter writer, String localName)
	{
		writer.startElement (prefix, localName, null);
		// The attribute is written on every call, even while value is still the NaN default.
		writer.writeAttribute ("val", NumberConverter.toXmlString (value));
		writer.endElement ();
	}

	private static final NameIndex attributeNames = new NameIndex(
		"val");

}
