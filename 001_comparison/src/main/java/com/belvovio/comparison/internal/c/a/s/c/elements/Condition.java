/*
 * Holds a comparison operator code and an optional value string, both read from attributes, and
 * writes them back while leaving out anything that still matches its default.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.engine.shared.system.array.io.XmlReader;

public class Condition extends OdfElementBase
{
	private int operator;
	private String value;

	/**
	 * Code for "equal", used as the starting value and as the test for leaving the attribute out
	 * on write.
	 */
	public static final int DEFAULT_OPERATOR = Operator.parse("equal");

	private static final NameIndex attributeNames;

	public Condition(final XmlReader reader)
	{
		initDefaults();

		parseAttributes(reader, new AttributeValueHandler()
		{
			@Override
			public boolean handleAttribute(String attrName, String attrValue)
			{
				// Index 0 is operator and index 1 is val, following the order in the static
				// attributeNames block.
				switch (attributeNames.indexOf(attrName))
				{
					case 0:
						operator = Operator.parse(attrValue);
						return true;

					case 1:
						value = attrValue;
						return true;

					default:
						return false;
				}
			}
		});

		// Child content is read past and not kept.
		skipChildren(reader);
	}

	public Condition()
	{
		initDefaults();
	}

	private void initDefaults()
	{
		operator = DEFAULT_OPERATOR;
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);

		// An operator read as "equal" is not written back, so a default element and one with
		// operator="equal" give the same output.
		if (operator != DEFAULT_OPERATOR) writer.writeAttribute("operator", Operator.format(operator));
		if (value != null) writer.writeAttribute("val", value);

		writer.writeEndElement();
	}

	static
	{
		attributeNames = new NameIndex(
				new String[]
				{
						"operator",
						"val"
				});
	}

}
