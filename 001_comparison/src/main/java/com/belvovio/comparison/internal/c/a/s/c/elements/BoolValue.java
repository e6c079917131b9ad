/*
 * Holds one boolean read from the val attribute and writes it back as an element with val set to 1
 * or 0, using a fixed prefix and namespace rather than the prefix argument. The reader constructor
 * reads the attributes and skips any children. Separate static helpers map boolean token strings
 * to positions in a shared token table and back.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.vendor.office.engine.system.array.xml.ValueConverter;
import com.belvovio.comparison.internal.vendor.office.engine.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.base.shared.document.io.TokenTable;

public class BoolValue extends OdfElementBase
{
	private boolean value;
	/**
	 * Index 0 matches val; any other attribute name falls through and is reported unhandled by
	 * returning false.
	 */
	private static final NameIndex attributes = new NameIndex(new String[]
	{
		"val"
	});

	public BoolValue(XmlReader reader)
	{
		parseAttributes(reader, new AttributeValueHandler()
		{
			@Override
			public boolean handleAttribute(String name, String value)
			{
				switch (attributes.indexOfName(name))
				{
					case 0:
						BoolValue.this.value = ValueConverter.parseBoolean(value);
						return true;
				}
				return false;
			}
		}
		);
		skipChildren(reader);
	}

	public BoolValue()
	{
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement("p1710", localName, "http://schemas.microsoft.com/office/powerpoint/2017/10/main");
		// Any token form read is written back as 1 or 0.
		writer.writeAttribute("val", value ? "1" : "0");
		writer.writeEndElement();
	}

	public final boolean isValue()
	{
		return value;
	}

	// Boolean tokens.

	private static final TokenTable BOOLEAN_TOKENS = new TokenTable(1, new String[]{"t",
			"f", "true", "false"});

	/**
	 * Gets the index of the supplied boolean token.
	 *
	 * @param value
	 *     The boolean token.
	 * @return Returns the index.
	 */
	public static int indexOf(String value) {
		// A token the table does not hold yields 0 instead of a lookup result.
		return BOOLEAN_TOKENS.contains(value) ? BOOLEAN_TOKENS.indexOf(value) : 0;
	}

	/**
	 * Converts the index to the boolean token.
	 *
	 * @param index
	 *     The index.
	 * @return Returns the boolean token.
	 */
	public static String toToken(int index) {
		return BOOLEAN_TOKENS.getToken(index);
	}
}
